/*
 * Turns integer text keys into English or Vietnamese header strings and picks a font name, both
 * driven by the language read from the MainGame singleton. getLanguage reduces that setting to
 * "vi" or "en", and the other two methods branch on its result.
 */
package com.meltetra.pixelcargo.utils;

import com.meltetra.pixelcargo.main.MainGame;

public class CmLanguage {
    public final int Warning_Header = 1;
    public final int Warning_Header_Locked = 2;

    private final String Warning_Header_En = "Warning";
    private final String Warning_Header_Locked_En = "Locked Level";

    private final String Warning_Header_Vi = "Thông Báo";
    private final String Warning_Header_Locked_Vi = "Màn chơi bị khoá";

    /**
     * Looks up the key in whichever language getLanguage reports; a key matching neither constant
     * returns the empty string, e.g. key 3 gives "".
     */
    public String getTextAfterLanguage(int keyString) {
        String value = "";
        String vLanguage = getLanguage();
        if (vLanguage.toLowerCase().trim().equals("vi")) {
            if (keyString == Warning_Header) {
                value = Warning_Header_Vi;
            }
            if (keyString == Warning_Header_Locked) {
                value = Warning_Header_Locked_Vi;
            }
        } else if (vLanguage.toLowerCase().trim().equals("en")) {
            if (keyString == Warning_Header) {
                value = Warning_Header_En;
            }
            if (keyString == Warning_Header_Locked) {
                value = Warning_Header_Locked_En;
            }
        }
        return value;
    }

    public String getFontAfterLanguage() {
        // Starts as "default", which already covers English, so only "vi" changes the result, to
        // "level".
        String value = "default";
        String vLanguage = getLanguage();
        if (vLanguage.toLowerCase().trim().equals("vi")) {
            value = "level";
        } else if (vLanguage.toLowerCase().trim().equals("en")) {
            value = "default";
        }
        return value;
    }

    /**
     * Comparison ignores case and surrounding spaces, so " VI " yields "vi"; any other value, such
     * as "fr", falls back to "en".
     */
    public String getLanguage() {
        String vCurrentLanguage = MainGame.getInstance().vCurrentLanguage;
        String vLanguage = "en";
        if (vCurrentLanguage.toLowerCase().trim().equals("vi")) {
            vLanguage = "vi";
        } else if (vCurrentLanguage.toLowerCase().trim().equals("en")) {
            vLanguage = "en";
        }
        return vLanguage;
    }
}
