package org.bukkit;

/**
 * Stand-in for the Bukkit API, not the real one: colour and format codes in chat text.
 */
public final class ChatColor {

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private ChatColor() {
    }

    /**
     * The alternate character before a colour or format code becomes '§', and the code lower case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            if (text[i] == altColorChar && CODES.indexOf(text[i + 1]) >= 0) {
                text[i] = '§';
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }
}
