// Stand-in for FML's @EventBusSubscriber (the host is not served here): marks a class whose static
// @SubscribeEvent methods the game registers on its event bus.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    String modid();

    Dist[] value() default {Dist.CLIENT};
}
