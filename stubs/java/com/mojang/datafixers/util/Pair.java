// Stand-in for DataFixerUpper's Pair (not served by any registry here): two values held together.
package com.mojang.datafixers.util;

public record Pair<F, S>(F getFirst, S getSecond) {
}
