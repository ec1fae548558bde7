/*
 * Static helpers that turn second-based timestamps into date strings through shared
 * SimpleDateFormat fields, color keywords in text with Android spans, mask phone numbers and
 * emails, trim or parse strings, build HTML for a WebView, and map integer status codes to Chinese
 * labels. Each method stands alone; the date formatters and the typeColors palette are the only
 * shared state.
 */
package com.quasanex.game.util;

import android.support.annotation.Keep;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.webkit.WebView;

import com.zenrotor.sdkjar.util.AppContextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * One formatter per pattern, created once and reused by every call; each uses the default
     * locale and time zone at class load.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(
            "MM/dd HH:mm");
    private static SimpleDateFormat format2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private static SimpleDateFormat format3 = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static SimpleDateFormat format4 = new SimpleDateFormat(
            "MM月dd日 HH:mm");
    private static SimpleDateFormat format5 = new SimpleDateFormat(
            "MM-dd HH:mm");

    private static SimpleDateFormat format6 = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat format7 = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat format8 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat format9 = new SimpleDateFormat(
            "yyyy年MM月");
    /**
     * Colors cycled by getTypesHtml; the entry index wraps with modulo.
     */
    private static String[] typeColors = {"#EB5147", "#4091ED", "#F5A623"};

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Returns "" rather than null for a null or empty list.
     */
    public static String getFirstPosition(List<String> list) {
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return "";
    }


    /**
     * 时间戳转成日期
     */
    public static String formatTime(long curTime) {
        // curTime is in seconds; multiplying by 1000 gives the milliseconds Date expects. The
        // numbered variants below differ only in the pattern they use.
        return format.format(new Date(curTime * 1000));
    }

    public static String formatTime2(long curTime) {
        return format2.format(new Date(curTime * 1000));
    }

    public static String formatTime3(long curTime) {
        return format3.format(new Date(curTime * 1000));
    }

    public static String formatTime4(long curTime) {
        return format4.format(new Date(curTime * 1000));
    }

    public static String formatTime5(long curTime) {
        return format5.format(new Date(curTime * 1000));
    }

    public static String formatTime6(long curTime) {
        return format6.format(new Date(curTime * 1000));
    }

    public static String formatTime7(long curTime) {
        return format7.format(new Date(curTime * 1000));
    }

    public static String formatTime8(long curTime) {
        return format8.format(new Date(curTime * 1000));
    }

    public static String formatTime9(long curTime) {
        return format9.format(new Date(curTime * 1000));
    }

    public static String formatTime5(String datestr) {
        String dateTime = "";
        // An empty string gives ""; any other value must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        if (!datestr.isEmpty()) {
            Long dateStr = Long.valueOf(datestr);
            dateTime = format5.format(new Date(dateStr * 1000));
        }
        return dateTime;
    }


    public static boolean isEmpty(List list) {
        return !(list != null && list.size() > 0);
    }

    /**
     * 高亮给出的字符串
     *
     * @param keyword
     *            需要被查找的字段
     * @param rawText
     *            原生字符串
     * @return SpannableStringBuilder 处理后的SpannableStringBuilder
     */
    public static SpannableStringBuilder highLightKeyWord(String keyword, int baseColorId,int keyColorId, String rawText) {
        // Base color covers the whole text, then each keyword occurrence gets the key color over
        // it. Example: keyword "ab" in "xabyab" colors 1-3 and 4-6.
        SpannableStringBuilder style = null;
        // 如果原生字符串rawText为空直接输出
        if (TextUtils.isEmpty(rawText) || TextUtils.isEmpty(keyword)
                || (!rawText.contains(keyword))) {
            if (TextUtils.isEmpty(rawText)) {
                style = new SpannableStringBuilder("");
                return style;
            } else {
                style = new SpannableStringBuilder(rawText);
                style.setSpan(new ForegroundColorSpan(AppContextHelper.getResources2().getColor(baseColorId)), 0, rawText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return style;
            }
        }
        // 正常情况下进行高亮处理
        style = new SpannableStringBuilder(rawText);
        // 首先全部设置为基础颜色
        style.setSpan(new ForegroundColorSpan(AppContextHelper.getResources2().getColor(baseColorId)), 0, rawText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 需要高亮字段的起始位置
        String tmp = rawText;
        int start = tmp.indexOf(keyword);
        // 需要高亮字段的结束位置(不包括该位置)
        int end = 0;
        // end is the full text length once a match exists, so the loop simply runs until indexOf
        // returns -1.
        if (start >= 0) {
            end = tmp.length();
        }
        while (start < end && start >= 0) {
            style.setSpan(new ForegroundColorSpan(AppContextHelper.getResources2().getColor(keyColorId)), start,
                    start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Style 0 is Typeface.NORMAL.
            style.setSpan(new StyleSpan(0), start, start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from the end of the last match skips overlapping hits; the keyword is
            // non-empty here, so the search always moves forward.
            start = tmp.indexOf(keyword, start + keyword.length());
        }
        return style;
    }

    public static SpannableString highLightMultiKeyWord(int normalColor, String text, String[] keywords){
        SpannableString spanString = new SpannableString(text);
        for(int i = 0; i < keywords.length; i++) {
            // Each keyword is compiled as a regular expression, not matched literally; later
            // keywords add spans over earlier ones.
            Pattern p = Pattern.compile(keywords[i]);
            Matcher m = p.matcher(spanString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(normalColor);
                spanString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    public static String getShowType(List<String> types){
        if(types == null || types.size() == 0){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Takes at most the first two entries, each followed by a space, e.g. ["A","B","C"] gives
        // "A B ".
        for(int i = 0;i<types.size() && i<=1; i++) {
            sb.append(types.get(i));
            sb.append(" ");
        }
        return sb.toString();
    }

    public static String getFirstImage(List<String> images){
        if(images != null && images.size() > 0){
            return images.get(0);
        }
        return "";
    }

    /**
     * Rounds to the nearest thousandth: 1.23456 becomes round(1234.56) = 1235, then 1.235.
     */
    public static String formatPrice(float price){
        //四舍五入格式保留三位小数
        return "" + Math.round(price * 1000) / 1000.0F;

    }

    //手机号隐藏中间四位
    public static String getHideMobile(String mobile){
        if (TextUtils.isEmpty(mobile)) return null;
        // Every 11-digit run keeps its first three and last four digits: 13812345678 becomes
        // 138****5678.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    //email隐藏中间部分，保留首位、@前一位和@后面
    public static String getHideEmail(String email){
        if (TextUtils.isEmpty(email)) return null;
        return email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
    }

    /**
     * 计算折扣显示
     * @param discount
     * @return
     */
    public static float getDiscount(float discount){
        // Scales to a whole percent, then divides by 10: 0.856 gives 86, then 8.6.
        int discountToInt = Math.round(discount * 100);
        return (float) discountToInt / 10;
    }

    @Keep
    public static void loadMobileHtmlContent(WebView webView, String body){

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The body is placed directly after the head, with no body tag added here.
        String content = "<!Doctype html>" +
                "<html xmlns=http://www.w3.org/1999/xhtml>" +
                "<head>" +
                "<meta http-equiv=Content-Type content=\"text/html;charset=utf-8\"></head>" +
                body +
                "</html>";

        // A null encoding tells loadData the data is not base64.
        webView.loadData(content, "text/html; charset=UTF-8", null);
    }

    public static String getTypesHtml(List<String> status){

        StringBuilder html = new StringBuilder();

        final int N = status.size();
        int latestColor = 0;
        String value;
        for(int i = 0; i < N; i++){
            value = status.get(i);
            // Color index wraps: entries 0, 1, 2 take the three colors and entry 3 starts over
            // with the first.
            latestColor = i % typeColors.length;
            html.append(String.format("<font color='%s'>%s</font>&nbsp&nbsp", typeColors[latestColor], value));
        }

        return html.toString();
    }

    /**
     * 获取最大数量的字符串
     */
    @Keep
    public static String limitedText(String text, int max){
        // Null, empty or short enough text comes back unchanged; only text longer than max is cut
        // to max characters.
        return (!TextUtils.isEmpty(text) && text.length() > max)
                ? text.substring(0, max) : text;
    }

    /**
     * 获取最大数量的ems字符串
     */
    @Keep
    public static String limitedTextEms(String text, int max){
        String defText = StringUtil.limitedText(text, max);
        if (TextUtils.isEmpty(defText)) return "";

        // The ellipsis is appended whenever the result is non-empty, even when nothing was cut.
        return defText + "...";
    }

    /**
     * 判断是否是数字
     */
    public static boolean isDigit(String str) {
        // The whole string must be one or more ASCII digits; signs, spaces and decimal points
        // fail.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher((CharSequence) str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 分裂非数字类型的字符
     */
    public static String splitNotDigitChar(String originValue){
        String result = originValue;
        try {
            Pattern pattern = Pattern.compile("\\D+");
            Matcher matcher = pattern.matcher(originValue);
            // \D+ always matches at least one character and split never returns null, so the first
            // match always ends the loop. Example: "12abc34" splits on "abc" and gives "12";
            // "abc12" gives "".
            while (matcher.find()) {
                String sign = matcher.group(0);
                if (!TextUtils.isEmpty(sign) && originValue.split(sign)!=null){
                    // The matched run is used as a regular expression in split; if that throws,
                    // the catch leaves the original string as the result.
                    result = originValue.split(sign)[0];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * String to int
     */
    public static int unStrToInt(String val) throws Exception {
        // Null or empty gives 0. Otherwise the leading digits are parsed: "12abc" gives 12. Input
        // that starts with a non-digit, such as "abc", ends up as Integer.parseInt("") and throws
        // NumberFormatException.
        if (TextUtils.isEmpty(val)) return 0;

        if (!isDigit(val)){
            return Integer.parseInt(splitNotDigitChar(val));
        }

        return Integer.parseInt(val);
    }

    /**
     * type is not read; only gameStatus 5 returns true.
     */
    public static boolean editVisible(int type, int gameStatus){
        if(5 == gameStatus){
            return true;
        }
        return false;
    }

    public static boolean soldOutVisible(int type, int gameStatus){
        // type is not read; gameStatus 1, 2 or 5 returns true.
        if(1 == gameStatus || 2 == gameStatus || 5 == gameStatus){
            return true;
        }
        return false;
    }

    public static String getColumnHead(int type) {
        // 1: 新游首发 2: 热门游戏 3: 热门推荐 4: 猜你喜欢 ……
        String str = "";
        // Codes 1 to 4 and 14 to 17 have labels; any other code gives "".
        switch (type) {
            case 1:
                str = "新游首发";
                break;
            case 2:
                str = "热门游戏";
                break;
            case 3:
                str = "热门推荐";
                break;

            case 4:
                str = "猜你喜欢";
                break;

            case 14:
                str = "公益游戏";
                break;

            case 15:
                str = "新游预约";
                break;

            case 16:
                str = "热门折扣";
                break;

            case 17:
                str = "火爆手游";
                break;

            default:
                break;
        }
        return str;
    }

    public static String getExchangeStatus(int status){
        String statusStr = "";
        // Codes 1 to 4 have labels; others give "".
        if (1 == status){
            statusStr = "未发货";
        }else if (2 == status){
            statusStr = "已发货";
        }else if (3 == status){
            statusStr = "发货失败";
        }else if (4 == status){
            statusStr = "待领取";
        }
        return statusStr;
    }

    public static String getOrderStatus(int status){
        // Codes 1 to 3 have labels; any other code gives the fallback label rather than "".
        return (1 == status) ? "待处理" : (2 == status) ? "成功" : (3 == status) ? "失败" : "未知";
    }

    public static String getStatus(int status){
        String statusStr = "";
        // Codes 1 to 6 have labels; others give "".
        if (1 == status){
            statusStr = "审核中";
        }else if (2 == status){
            statusStr = "已上架";
        }else if (3 == status){
            statusStr = "已下架";
        }else if (4 == status){
            statusStr = "已出售";
        }else if (5 == status){
            statusStr = "审核失败";
        }else if (6 == status){
            statusStr = "锁定中";
        }
        return statusStr;
    }
}
