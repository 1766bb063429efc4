package com.nd.hairdressing.theme;

import android.content.res.Resources;

import com.nd.hairdressing.R;

/**
 * 主题资源：各页面的背景、标题栏、选择框、页签、默认头像等都从这里取，资源 id 均为当前主题的。
 */
public class ThemeFactory {

    private static final ThemeFactory instance = new ThemeFactory();

    private ThemeFactory() {
    }

    public static ThemeFactory getInstance() {
        return instance;
    }

    public static ThemeFactory getTheme() {
        return getInstance();
    }

    public static ThemeFactory getCurrentTheme() {
        return getInstance();
    }

    /**
     * 页面（根布局）背景
     */
    public int getBackgroundResId() {
        return R.drawable.hair_theme_bg;
    }

    public int getBackgroundRes() {
        return getBackgroundResId();
    }

    /**
     * 标题栏背景
     */
    public int getTitleBackground() {
        return R.drawable.hair_theme_title_bg;
    }

    public int getTitleBarBackground() {
        return getTitleBackground();
    }

    /**
     * 标题下方信息头的背景
     */
    public int getHeaderBackground() {
        return R.drawable.hair_theme_header_bg;
    }

    public int getCheckBoxDrawable() {
        return R.drawable.hair_theme_checkbox;
    }

    public int getCheckBoxRes() {
        return getCheckBoxDrawable();
    }

    public int getRadioButtonDrawable() {
        return R.drawable.hair_theme_radio;
    }

    /**
     * 页签组背景及左、中、右页签背景（选中时变色）
     */
    public int getTabBarBackground() {
        return R.drawable.hair_theme_tab_bar_bg;
    }

    public int getTabLeftBackground() {
        return R.drawable.hair_theme_tab;
    }

    public int getTabMiddleBackground() {
        return R.drawable.hair_theme_tab;
    }

    public int getTabRightBackground() {
        return R.drawable.hair_theme_tab;
    }

    /**
     * 页签文字颜色（ColorStateList）
     */
    public int getTabTextColor() {
        return R.color.hair_theme_tab_text_color;
    }

    /**
     * 默认头像：2 为女，其余为男
     */
    public int getDefaultAvatar(int sex) {
        return sex == 2 ? R.drawable.hair_theme_avatar_female : R.drawable.hair_theme_avatar_male;
    }

    public int getAddButtonImage() {
        return R.drawable.hair_theme_add;
    }

    public int getCloseButtonImage() {
        return R.drawable.hair_theme_close;
    }

    public int getMenuButtonBackground() {
        return R.drawable.hair_theme_menu_button_bg;
    }

    public int getButtonBackground() {
        return R.drawable.hair_theme_button_bg;
    }

    /**
     * 颜色资源 id
     */
    public int getButtonTextColor() {
        return R.color.hair_theme_color;
    }

    /**
     * 首页：任务模式与网页模式的背景
     */
    public int getTaskBackground() {
        return R.drawable.hair_theme_task_bg;
    }

    public int getWebBackground() {
        return R.drawable.hair_theme_bg;
    }

    /**
     * 首页提示图片距顶部的像素数
     */
    public int getTipTopMargin() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 进销存首页：信息区与销售区背景
     */
    public int getInfoBackground() {
        return R.drawable.hair_theme_header_bg;
    }

    public int getSalesBackground() {
        return R.drawable.hair_theme_title_bg;
    }

    /**
     * DragTabView：计数标签背景、分组图标（level 0 普通，1 选中）、选中颜色（颜色资源 id）
     */
    public int getCountLabelBackground() {
        return R.drawable.hair_theme_title_bg;
    }

    public int getDragTabIcon() {
        return R.drawable.hair_theme_drag_tab_icon;
    }

    public int getSelectedColor() {
        return R.color.hair_theme_color;
    }
}
