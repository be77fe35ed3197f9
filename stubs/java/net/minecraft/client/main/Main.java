// Stand-in for the game's launcher (the host is not served here): applies the mixin config that the mod's
// neoforge.mods.toml names with the real Mixin library, then starts the stand-in game in a class loader
// that passes every game and mod class through the mixin transformer. The game folder is the working
// directory.
package net.minecraft.client.main;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStream;
import java.lang.reflect.Method;

import net.neoforged.fml.loading.Toml;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public class Main {
    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        try (InputStream modsToml = Main.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            Mixins.addConfiguration(Toml.read(new String(modsToml.readAllBytes())).get("config"));
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        ClassLoader loader = ((GameMixinService) MixinService.getService()).createClassLoader();
        MixinExtrasBootstrap.init();
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.Minecraft").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
