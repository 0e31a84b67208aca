/*
 * Replaces bracketed emoji codes in text with images. A static block splits the code list into
 * pages of ONE_PAGE_SIZE for a picker. replace() scans text with a regex and turns each recognised
 * code into an ImageSpan drawn from an "emoji_"-prefixed mipmap resource.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionHelper {

    private final static int ONE_PAGE_SIZE = 21;
    private static String[] emojiCodes = {
            "[aha]","[hard]","[good]", "[love]", "[flower]", "[cool]","[why]", "[pitiful]", "[amaz]",
            "[bye]"
    };
    public static List<List<String>> emojiGroups;
    private static Pattern pattern;

    static {
        // Ceiling division: 45 codes would give 2 full pages plus 1 for the remainder, sized 21,
        // 21 and 3; the current 10 codes fit on one page.
        int totalPages = emojiCodes.length / ONE_PAGE_SIZE;
        totalPages += emojiCodes.length % ONE_PAGE_SIZE == 0 ? 0 : 1;
        emojiGroups = new ArrayList<>();
        for (int i = 0; i < totalPages; i++) {
            List<String> group = new ArrayList<>();
            int startIndex = i * ONE_PAGE_SIZE;
            int endIndex = Math.min(startIndex + ONE_PAGE_SIZE, emojiCodes.length);

            for (int j = startIndex; j < endIndex; j++) {
                String code = emojiCodes[j];
                group.add(code);
            }
            emojiGroups.add(group);
        }

        // Matches "[" followed by one or more characters other than "]" and then "]", for example
        // "[good]" inside "a[good]b".
        pattern = Pattern.compile("\\[[^\\]]+\\]");
    }


    public static boolean contain(String[] array, String str) {
        for (String f : array) {
            if (f.equals(str))
                return true;
        }

        return false;
    }

    /**
     * Looks the resource up by name, at run time, in the mipmap folder of the app's package.
     */
    public static Bitmap getDrawableByName(Context context, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize /=  2;
        return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(name, "mipmap", context.getPackageName()), options);
    }

    public static Bitmap getEmojiDrawable(Context context, String code){
        String key = "emoji_" + code;
        return getDrawableByName(context, key);
    }

    public static CharSequence replace(Context context, String content) {
        // Null or empty content is returned as is.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        SpannableString spannableString = new SpannableString(content);
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String code = matcher.group();
            // key strips the brackets, so "[good]" becomes "good" and loads resource "emoji_good".
            String key = code.substring(1, code.length() - 1);
            // The full code with brackets is compared, so bracketed text that is not in emojiCodes
            // stays plain text.
            if (contain(emojiCodes, code)) {
                Bitmap bitmap = getEmojiDrawable(context, key);
                ImageSpan span = new ImageSpan(context, bitmap);
                spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
