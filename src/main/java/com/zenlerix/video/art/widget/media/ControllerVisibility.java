package com.zenlerix.video.art.widget.media;

/**
 * Implemented by controller views that can be shown, hidden and disabled.
 */
public interface ControllerVisibility {
    //显示控制器
    void show2();

    //隐藏控制器
    void hide2();

    //设置是否可用
    void setEnabled(boolean enable);
}
