/*
 * Holds how an image is shown: loading and failed drawable ids, with 0 meaning none, a fallback
 * decode size and an origin flag. It also keeps shared presets that initDefaultOption builds from
 * drawable names; the static getters return them, and they are null until that method has run.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 图片显示逻辑配置类
 */
public class ImgDisplayOption {
    /**
     * 加载过程中显示的drawable资源Id号
     */
    public int mLoadingResId;
    
    /**
     * 加载失败的drawable资源Id号
     */
    public int mLoadFailedResId;
    
    /**
     * 图片默认尺寸
     */
    public Point mDefaultImageSize = new Point(250,250);
    
    /**
     * 
     * 是否请求原图,默认false
     */
    public boolean requestOrigin = false;
    
    
    /**
     * 设置加载过程中的资源图片，必须是资源id
     * 
     * @param id
     */
    public ImgDisplayOption setLoadingResId(int id) {
        mLoadingResId = id;
        // Returns this, so calls chain, e.g. new
        // ImgDisplayOption().setLoadingResId(a).setLoadFailedResId(b).
        return this;
    }
    
    /**
     * 设置加载失败的时候的资源图片
     * 
     * @param id
     * @return
     */
    public ImgDisplayOption setLoadFailedResId(int id) {
        mLoadFailedResId = id;
        return this;
    }
    
    /**
     * Each preset is one instance shared by every caller of its getter, so changing it through a
     * setter changes it for all of them.
     */
    private static ImgDisplayOption maleOption = null;

    private static ImgDisplayOption femaleOption = null;

    private static ImgDisplayOption commonOption = null;
    
    private static ImgDisplayOption topicIconOption = null;
    
    /**
     * SDK默认的图片显示选项配置方式
     */
    public static void initDefaultOption() {
        // 图片显示逻辑配置类的options配置
        int maleResId = (ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
    			"morentuf"));
        // Each preset uses one drawable for both loading and failure; the male and female presets
        // look up the same name and so get the same id.
        maleOption = new ImgDisplayOption();
        maleOption.setLoadingResId(maleResId);
        maleOption.setLoadFailedResId(maleResId);

        int femaleResId = (ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
    			"morentuf"));
        femaleOption = new ImgDisplayOption();
        femaleOption.setLoadingResId(femaleResId);
        femaleOption.setLoadFailedResId(femaleResId);

        int commonResId = (ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
    			"umeng_comm_not_found"));
        commonOption = new ImgDisplayOption();
        commonOption.setLoadingResId(commonResId);
        commonOption.setLoadFailedResId(commonResId);
        
        //话题专用
        topicIconOption = new ImgDisplayOption();
        topicIconOption.setLoadingResId(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,"umeng_comm_topic_icon"));
        topicIconOption.setLoadFailedResId(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,"umeng_comm_topic_icon"));
    }
    
    /**
     * 获取一个通用的显示配置
     * @return
     */
    public static ImgDisplayOption getCommonDisplayOption(){
		// ImageLoader reads this once when it is built.
		return commonOption;
	}
    
    /**
     * 根据 {@link CommUser.Gender} 选值 ImgDisplayOption
     * 
     * @param gender
     * @return
     */
    public static ImgDisplayOption getOptionByGender(CommUser.Gender gender) {
        // Any value other than MALE, null included, gets the female preset.
        if (gender == CommUser.Gender.MALE) {
            return maleOption;
        }
        else {
            return femaleOption;
        }
    }
    
    /**
     * 获取话题图标的显示配置
     * @return
     */
    public static ImgDisplayOption getTopicIconOption(){
    	return topicIconOption;
    }
    
    /**
     * RGB_565 uses two bytes per pixel and stores no alpha.
     */
    public static android.graphics.Bitmap.Config defaultImgConfig = Bitmap.Config.RGB_565;
}
