package com.jaldara.installer;

/**
 * These fields are resource IDs of type 0x0c, not the integer values themselves. For example,
 * fade_animation_duration = 0x7f0c0003 must be passed to Resources.getInteger to get the duration.
 * Using 0x7f0c0003 directly as a number of milliseconds would give a huge, meaningless value.
 */
public final class R$integer {
    public static final int clean_pack_size_standard = 0x7f0c0000;
    public static final int default_circle_indicator_orientation = 0x7f0c0001;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0c0002;
    public static final int fade_animation_duration = 0x7f0c0003;
    public static final int slide_animation_duration = 0x7f0c0004;
    /**
     * Entries 0x0000 to 0x0006 run in alphabetical order here, but only the resource value read at
     * runtime carries meaning.
     */
    public static final int volume_abs_between_rom_and_innersd = 0x7f0c0005;
    public static final int volume_space_full_standard = 0x7f0c0006;
}
