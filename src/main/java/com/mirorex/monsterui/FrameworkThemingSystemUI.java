/*
 * Restyles notifications system-wide from zygote start and picks a light or dark look from
 * preferences. With the framework flag on, the white choice forwards the notification background
 * and icon-background drawables to light module drawables. It also hooks several notification
 * layouts so that, after each one inflates, its title, text, info and action views get dark text
 * and its icon is tinted grey through koloruj. The dark choice only forwards the same drawable
 * names to the module's dark variants and hooks no layouts. Any other value, or the flag being
 * off, registers nothing.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

public class FrameworkThemingSystemUI {



    /**
     * Tints an ImageView with a fixed grey, ignoring any preference, and returns the same view.
     */
    public static ImageView koloruj(ImageView kolorowanie) {
        String mColor = "#ff424242";
        // Example: #ff424242 gives red = 0x420000 / 0xFFFF = 66, green = 0x4200 / 0xFF = 66 and
        // blue = 0x42 = 66, so every pixel becomes 66,66,66 and keeps its own alpha.
        int iColor = Color.parseColor(mColor);
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;
        // Replaces the RGB channels with the chosen colour and keeps the alpha
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};
        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        kolorowanie.setColorFilter(colorFilter);
        return kolorowanie;
    }

    /**
     * Applies the same constant-colour tint to any Drawable, using a fixed colour, and logs once
     * per call.
     */
    public static Drawable kolorujOwn(Drawable kolorowanie) {
        // Example: #FFFF0080 gives red = 0xFF0000 / 0xFFFF = 255, green = 0 and blue = 0x80 = 128.
        int iColor = Color.parseColor("#FFFF0080");
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};
        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        kolorowanie.setColorFilter(colorFilter);
        // Writes one log line for every drawable tinted.
        XposedBridge.log("Coloring SystemUI");
        return kolorowanie;
    }



    /**
     * Both preference values are read once per call into final locals that the hooks capture, so
     * later edits take effect only when initZygote runs again.
     */
    public static void initZygote(final IXposedHookZygoteInit.StartupParam startupParam, final XModuleResources modRes) throws Throwable
    {
        XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
        // Defaults to true, so a missing key still enables the notification theme.
        final Boolean systemuitheme = pref.getBoolean(PrefKeys.SYSTEMUI_THEME_FRAMEWORK, true);
        XSharedPreferences preferences =  new XSharedPreferences(FrameworkThemingSystemUI.class.getPackage().getName());
        // Defaults to the dark look. The branches below compare against exact strings, so any
        // other stored value matches neither.
        final String notiftheme = preferences.getString("theme_color_notif", "darkColorNotif");

        if (systemuitheme) {
            if (notiftheme.equals("whiteColorNotif")){
                try{

                    // Each framework drawable name is redirected to a module drawable. A failing
                    // call skips the rest of this try, but the layout hooks below still register
                    // because they sit outside it.
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_low_normal", modRes.fwd(R.drawable.notification_bg_low_normal));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_low_pressed", modRes.fwd(R.drawable.notification_bg_low_pressed));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_normal", modRes.fwd(R.drawable.notification_bg_normal));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_normal_pressed", modRes.fwd(R.drawable.notification_bg_normal_pressed));
                    // Three framework icon-background names all resolve to the same module
                    // drawable.
                    XResources.setSystemWideReplacement("android", "drawable", "notify_panel_notification_icon_bg", modRes.fwd(R.drawable.notification_template_icon_bg));

                    XResources.setSystemWideReplacement("android", "drawable", "notification_template_icon_bg", modRes.fwd(R.drawable.notification_template_icon_bg));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_template_icon_low_bg", modRes.fwd(R.drawable.notification_template_icon_bg));
                }catch (Exception e)
                {
                    XposedBridge.log("notifications bacground: not found");
                }
                // Each hook runs after the named framework layout has inflated. Ids are looked up
                // by name in the android package and cast to the widget type this template holds.
                XResources.hookSystemWideLayout("android", "layout", "notification_template_base", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView notiTittle = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                        // Title and main text get #ff212121 and the info line gets #ff424242, a
                        // pattern most templates below repeat.
                        notiTittle.setTextColor(Color.parseColor("#ff212121"));
                        TextView text = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text", "id", "android"));
                        text.setTextColor(Color.parseColor("#ff212121"));
                        TextView info = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("info", "id", "android"));
                        info.setTextColor(Color.parseColor("#ff424242"));
                        ImageView icon = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("right_icon", "id", "android"));
                        // The right_icon image is flattened to grey 66,66,66 while its alpha
                        // outline is kept.
                        koloruj(icon);
                    }
                });

                // In the big base template, text2 and big_text take the places that text and info
                // have in the base template.
                XResources.hookSystemWideLayout("android", "layout", "notification_template_big_base", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView notiTittle = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                        notiTittle.setTextColor(Color.parseColor("#ff212121"));
                        TextView text = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text2", "id", "android"));
                        text.setTextColor(Color.parseColor("#ff212121"));
                        TextView info = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("big_text", "id", "android"));
                        info.setTextColor(Color.parseColor("#ff424242"));
                        ImageView icon = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("right_icon", "id", "android"));
                        koloruj(icon);
                    }
                });

                // Same ids and colours as the base template, applied to the big-text template.
                XResources.hookSystemWideLayout("android", "layout", "notification_template_big_text", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView notiTittle = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                        notiTittle.setTextColor(Color.parseColor("#ff212121"));
                        TextView text = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text", "id", "android"));
                        text.setTextColor(Color.parseColor("#ff212121"));
                        TextView info = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("info", "id", "android"));
                        info.setTextColor(Color.parseColor("#ff424242"));
                        ImageView icon = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("right_icon", "id", "android"));
                        koloruj(icon);
                    }
                });

                // Only the chronometer text is recoloured, to #ff424242.
                XResources.hookSystemWideLayout("android", "layout", "notification_template_part_chronometer", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView time = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("chronometer", "id", "android"));
                        time.setTextColor(Color.parseColor("#ff424242"));
                    }
                });

                // The tombstone and normal action layouts both recolour button action0 to
                // #ff424242.
                XResources.hookSystemWideLayout("android", "layout", "notification_action_tombstone", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        Button action = (Button) liparam.view.findViewById(liparam.res.getIdentifier("action0", "id", "android"));
                        action.setTextColor(Color.parseColor("#ff424242"));


                    }
                });

                // Same recolouring as the tombstone hook, for the normal action layout.
                XResources.hookSystemWideLayout("android", "layout", "notification_action", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        Button action = (Button) liparam.view.findViewById(liparam.res.getIdentifier("action0", "id", "android"));
                        action.setTextColor(Color.parseColor("#ff424242"));


                    }
                });



                // Inbox template: every listed line, including info, gets #ff212121, so info does
                // not get the lighter grey used elsewhere.
                XResources.hookSystemWideLayout("android", "layout", "notification_template_inbox", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView title = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                        title.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text2", "id", "android"));
                        text.setTextColor(Color.parseColor("#ff212121"));

                        // Lines inbox_text0 to inbox_text6 and then inbox_more are coloured one by
                        // one with the same value.
                        final TextView text0 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text0", "id", "android"));
                        text0.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text1 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text1", "id", "android"));
                        text1.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text2 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text2", "id", "android"));
                        text2.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text3 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text3", "id", "android"));
                        text3.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text4 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text4", "id", "android"));
                        text4.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text5 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text5", "id", "android"));
                        text5.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text6 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_text6", "id", "android"));
                        text6.setTextColor(Color.parseColor("#ff212121"));
                        final TextView text7 = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("inbox_more", "id", "android"));
                        text7.setTextColor(Color.parseColor("#ff212121"));
                        TextView texte = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text", "id", "android"));
                        texte.setTextColor(Color.parseColor("#ff212121"));

                        TextView info = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("info", "id", "android"));
                        info.setTextColor(Color.parseColor("#ff212121"));
                        ImageView icon = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("right_icon", "id", "android"));
                        koloruj(icon);
                    }
                });

                // The intruder layout tints the view with id icon rather than right_icon, and
                // colours its three buttons action0 to action2.
                XResources.hookSystemWideLayout("android", "layout", "notification_intruder_content", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        TextView title = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                        title.setTextColor(Color.parseColor("#ff212121"));
                        TextView text = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("text", "id", "android"));
                        text.setTextColor(Color.parseColor("#ff424242"));
                        Button b1 =(Button) liparam.view.findViewById(liparam.res.getIdentifier("action0", "id", "android"));
                        b1.setTextColor(Color.parseColor("#ff212121"));
                        Button b2 =(Button) liparam.view.findViewById(liparam.res.getIdentifier("action1", "id", "android"));
                        b2.setTextColor(Color.parseColor("#ff212121"));
                        Button b3 =(Button) liparam.view.findViewById(liparam.res.getIdentifier("action2", "id", "android"));
                        b3.setTextColor(Color.parseColor("#ff212121"));
                        ImageView icon = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("icon", "id", "android"));
                        koloruj(icon);
                    }
                });


                // Logged after all white-theme registrations, even when the drawable try has
                // logged a failure.
                XposedBridge.log("whiteColorNotif");
            }
            else if (notiftheme.equals("darkColorNotif")){
                // Logged before any registration, unlike the white branch, which logs at the end.
                XposedBridge.log("darkColorNotif");
                try {
                    // Same framework names as the white branch, forwarded to the module's _a
                    // variants. No layout hooks follow, so text keeps the framework's colours.
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_low_normal", modRes.fwd(R.drawable.notification_bg_low_normal_a));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_low_pressed", modRes.fwd(R.drawable.notification_bg_low_pressed_a));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_normal", modRes.fwd(R.drawable.notification_bg_normal_a));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_bg_normal_pressed", modRes.fwd(R.drawable.notification_bg_normal_pressed_a));
                    XResources.setSystemWideReplacement("android", "drawable", "notify_panel_notification_icon_bg", modRes.fwd(R.drawable.notification_template_icon_bg_a));

                    XResources.setSystemWideReplacement("android", "drawable", "notification_template_icon_bg", modRes.fwd(R.drawable.notification_template_icon_bg_a));
                    XResources.setSystemWideReplacement("android", "drawable", "notification_template_icon_low_bg", modRes.fwd(R.drawable.notification_template_icon_bg_a));

                }catch (Exception e)
                {
                    // A failure here skips only the remaining replacements in this branch; earlier
                    // ones stay registered.
                    XposedBridge.log("notification dark: not found");
                }
            }
        }


    }


}
