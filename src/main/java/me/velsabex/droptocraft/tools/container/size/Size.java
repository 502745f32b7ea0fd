/*
 * Inventory sizes in slots, nine per row: 18 for two rows, 54 for six.
 */
package me.velsabex.droptocraft.tools.container.size;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Size {

    TWO_LINES(18),
    SIX_LINES(54);

    private final int slots;

}
