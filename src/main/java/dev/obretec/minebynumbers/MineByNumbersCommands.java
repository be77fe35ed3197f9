/*
 * Builds the client command tree for opening nonograms by item, block or effect id, opening a
 * random one, and dumping all solutions to text files. The open handlers resolve the parsed
 * argument to a registry key and pass it, with the expected type, to one shared lookup over
 * MineByNumbersClient.nonograms. Handlers return 1 on success and -1 after sending a failure
 * message.
 */
package dev.obretec.minebynumbers;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.NoSuchElementException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class MineByNumbersCommands {
    /**
     * Everything hangs under one root literal, so full commands read like /minebynumbers nonogram
     * open random or /minebynumbers nonogram dump.
     */
    public static void registerAll(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(
                Commands.literal("minebynumbers")
                        .then(nonogramCommands(context))
        );
    }

    /**
     * Each open subcommand takes an id argument parsed against its own registry from the build
     * context, so ids not in that registry are rejected before a handler runs.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> nonogramCommands(CommandBuildContext context) {
        return Commands.literal("nonogram")
                .then(
                        Commands.literal("open")
                                .then(
                                        Commands.literal("item")
                                                .then(Commands.argument("id", ResourceArgument.resource(context, Registries.ITEM))
                                                        .executes(MineByNumbersCommands::runOpenItemNonogram))
                                )
                                .then(
                                        Commands.literal("block")
                                                .then(Commands.argument("id", ResourceArgument.resource(context, Registries.BLOCK))
                                                        .executes(MineByNumbersCommands::runOpenBlockNonogram))
                                )
                                .then(
                                        Commands.literal("effect")
                                                .then(Commands.argument("id", ResourceArgument.resource(context, Registries.MOB_EFFECT))
                                                        .executes(MineByNumbersCommands::runOpenEffectNonogram))
                                )
                                .then(
                                        Commands.literal("random")
                                                .executes(MineByNumbersCommands::runOpenRandomNonogram)
                                )
                )
                .then(
                        Commands.literal("dump")
                                .executes(MineByNumbersCommands::runDumpNonograms)
                );
    }

    private static int runOpenItemNonogram(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Only the registry key location is passed on; it is compared with each holder's sourceId,
        // so an item that produced no nonogram reports not found.
        Holder.Reference<Item> item = ResourceArgument.getResource(context, "id", Registries.ITEM);
        return findAndOpenNonogram(context, NonogramHolder.Type.ITEM, item.key().location());
    }

    private static int runOpenBlockNonogram(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Holder.Reference<Block> block = ResourceArgument.getResource(context, "id", Registries.BLOCK);
        return findAndOpenNonogram(context, NonogramHolder.Type.BLOCK, block.key().location());
    }

    private static int runOpenEffectNonogram(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Holder.Reference<MobEffect> effect = ResourceArgument.getResource(context, "id", Registries.MOB_EFFECT);
        return findAndOpenNonogram(context, NonogramHolder.Type.EFFECT, effect.key().location());
    }

    /**
     * Returns 1 when a puzzle opened and -1 when no nonograms exist yet, for example before any
     * atlas has been stitched.
     */
    private static int runOpenRandomNonogram(CommandContext<CommandSourceStack> context) {
        try {
            MineByNumbersClient.openRandomNonogram();
            return 1;
        } catch (NoSuchElementException e) {
            context.getSource().sendFailure(Component.translatable("commands.minebynumbers.nonogram.open.none_generated"));
            return -1;
        }
    }

    private static int runDumpNonograms(CommandContext<CommandSourceStack> context) {
        // The relative path resolves against the process working directory; a failed mkdirs is not
        // checked here and shows up instead as an IOException for each file below.
        File outputDirectory = new File("debug/minebynumbers/nonograms");
        //noinspection ResultOfMethodCallIgnored
        outputDirectory.mkdirs();
        for (NonogramHolder nonogramHolder : MineByNumbersClient.nonograms) {
            // File names join type, the debug form of the source id and variant, e.g. a block with
            // variant NONE becomes BLOCK.<id>.NONE.txt; holders with the same type, id and variant
            // write to one file.
            String outputFileName = String.format("%s.%s.%s.txt",
                    nonogramHolder.type(),
                    nonogramHolder.sourceId().toDebugFileName(),
                    nonogramHolder.variant());
            File outputFile = new File(outputDirectory, outputFileName);
            // Try-with-resources closes each writer; a write error is logged and the loop moves on
            // to the next nonogram.
            try (BufferedWriter output = new BufferedWriter(new FileWriter(outputFile))) {
                for (int y = 0; y < nonogramHolder.nonogram().height(); y++) {
                    for (int x = 0; x < nonogramHolder.nonogram().width(); x++) {
                        // Filled squares print as a solid block and all others as X;
                        // Boolean.TRUE.equals also treats a null from get as unfilled.
                        if (Boolean.TRUE.equals(nonogramHolder.nonogram().get(x, y))) {
                            output.write("█");
                        } else {
                            output.write("X");
                        }
                    }
                    output.newLine();
                }
            } catch (IOException e) {
                MineByNumbersClient.LOGGER.error("Error saving nonogram", e);
            }
        }
        // Returns 1 even if some files failed to write, since those errors only go to the log.
        return 1;
    }

    /**
     * Linear scan where the first holder matching both type and source id is opened through the
     * path that creates a fresh instance, so progress on an earlier instance is not resumed.
     */
    private static int findAndOpenNonogram(CommandContext<CommandSourceStack> context, NonogramHolder.Type type, ResourceLocation id) {
        for (NonogramHolder nonogram : MineByNumbersClient.nonograms) {
            if (nonogram.type().equals(type) && nonogram.sourceId().equals(id)) {
                MineByNumbersClient.openNonogram(nonogram);
                return 1;
            }
        }
        context.getSource().sendFailure(Component.translatable("commands.minebynumbers.nonogram.open.not_found", id.toString()));
        return -1;
    }
}
