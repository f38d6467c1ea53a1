/*
 * Holds static settings, shared screen state, the share and store-link texts, and the
 * cross-promotion list builder that the activities use directly. Nothing here is synchronized or
 * saved to storage. The fields last only as long as the process, so an activity must set a value
 * such as the loaded typeface before it is read. getMoreApps builds a new list on each call, and
 * MoreAppActivity passes that list to its grid adapter.
 */
package com.ixlador.videomixplayer;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use the class name and share one copy per process.
 */
public class AppConfig {
    public static String albumKey;
    public static String videoPath;
    /**
     * This is null until an activity loads it from fontFileName. SplashActivity sets it first, and
     * MoreAppActivity loads it again in its onCreate. FontTypefaceSpan needs it to be non-null
     * because it calls getStyle on it.
     */
    public static Typeface appTypeface;
    public static int controlsState = 0;
    public static int orientation;
    public static int pauseState = 0;
    /**
     * This is a path inside the app's assets folder, passed to Typeface.createFromAsset. If the
     * asset is renamed, this value must change too, or loading the font throws.
     */
    public static String fontFileName = "appfonts.otf";
    /**
     * MoreAppActivity sets this to 1 before opening the album list and to 2 before opening the
     * all-videos list. As an int field it starts at 0.
     */
    public static int viewMode;
    public static int lockState, height;

    /**
     * This is the store listing address for this app, used by both the share text and the rate
     * action. It is opened with ACTION_VIEW, so a device with no handler raises
     * ActivityNotFoundException, which the callers catch.
     */
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.sampledev.videomixplayer";
    public static String appName = "HD Video Player";
    /**
     * Callers append appStoreUrl straight after this text, so any spacing between the message and
     * the address must be part of the message itself.
     */
    public static String shareMessage = "Hey! Check Out HD Video Player App Definitely Your Best Partner When Enjoying Movie and Music!!!";
    /**
     * The More Apps drawer item and the options menu item open this address to show the
     * developer's listing page.
     */
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=SampleDev+Studio";


    /**
     * Builds a new ArrayList on each call, so a caller can change the result without affecting
     * later calls. Insertion order is the display order in MoreAppActivity's three-column grid:
     * the 49 entries fill 16 full rows plus one item on the 17th (49 = 16 × 3 + 1). Each entry
     * pairs a mipmap icon resource, a display title and a store address. A new entry needs its
     * icon in the mipmap resources, or the build fails on the missing R field.
     */
    public static List<AppItem> getMoreApps() {

        List<AppItem> list = new ArrayList<>();

        list.add(new AppItem(R.mipmap.logo_dittoteachmirroreffect,"Ditto Each Mirror Effect","https://play.google.com/store/apps/details?id=com.sampledev.dittoeachmirroreffect"));
        list.add(new AppItem(R.mipmap.logo_typographyphotoeffect,"Typography Photo Editor","https://play.google.com/store/apps/details?id=com.sampledev.typographyphotoeffect"));
        list.add(new AppItem(R.mipmap.logo_gliterphotoeffect,"Gliter Photo Editor","https://play.google.com/store/apps/details?id=com.sampledev.glitterphotoeffecteditor"));
        list.add(new AppItem(R.mipmap.logo_shimmerphotoshope,"Shimmer Photo Editor","https://play.google.com/store/apps/details?id=com.sampledev.shimmerpipblurphotoeditor"));
        list.add(new AppItem(R.mipmap.logo_flashalertoncall,"Flash Alert Call SMS","https://play.google.com/store/apps/details?id=com.sampledev.flashalertsoncall"));
        list.add(new AppItem(R.mipmap.logo_3dwatereffect,"3D Water Effect Photo Maker","https://play.google.com/store/apps/details?id=com.sampledev.a3dwatereffectsphotomaker"));
        list.add(new AppItem(R.mipmap.logo_dualfentacyphotoframe,"Fentasy Dual Photo Frame","https://play.google.com/store/apps/details?id=com.sampledev.fentacydualphotoframe"));
        list.add(new AppItem(R.mipmap.logo_gardendualphotoframe,"Gardan Dual Photo Frame","https://play.google.com/store/apps/details?id=com.sampledev.gardendualphotoframe"));
        list.add(new AppItem(R.mipmap.logo_rosedualphotoframe,"Rose Dual Photo Frame","https://play.google.com/store/apps/details?id=com.sampledev.rosedualphotoframe"));
        list.add(new AppItem(R.mipmap.logo_mp3compressor,"MP3 Compresssor","https://play.google.com/store/apps/details?id=com.sampledev.audiocompressor"));
        list.add(new AppItem(R.mipmap.logo_audioeditor,"Audio Editor","https://play.google.com/store/apps/details?id=com.sampledev.musiceditorpro"));
        list.add(new AppItem(R.mipmap.logo_graysaclevideo,"Gray Video Effect","https://play.google.com/store/apps/details?id=com.sampledev.grayscalevideo"));
        list.add(new AppItem(R.mipmap.logo_mp3joiner,"MP3 Joiner","https://play.google.com/store/apps/details?id=com.sampledev.audiojoinerormarger"));
        list.add(new AppItem(R.mipmap.logo_ringtonemaker,"My Name Ringtone Maker","https://play.google.com/store/apps/details?id=com.sampledev.mynameringtonemaker"));
        list.add(new AppItem(R.mipmap.logo_videojoiner,"Video Joiner","https://play.google.com/store/apps/details?id=com.sampledev.hdvideojoiner"));
        list.add(new AppItem(R.mipmap.logo_videosplitter,"Video Splitter","https://play.google.com/store/apps/details?id=com.sampledev.hdvideosplitter"));
        list.add(new AppItem(R.mipmap.logo_voicechanger,"Voice Changer","https://play.google.com/store/apps/details?id=com.sampledev.grilsvoicechanger"));
        list.add(new AppItem(R.mipmap.logo_anniversaryvideomaker,"Anniversary Video Make","https://play.google.com/store/apps/details?id=com.sampledev.anniversaryvideomaker"));
        list.add(new AppItem(R.mipmap.logo_mp3downloder,"MP3 Downloder","https://play.google.com/store/apps/details?id=com.sampledev.freedownloader"));
        list.add(new AppItem(R.mipmap.logo_videospeed,"Video Speed","https://play.google.com/store/apps/details?id=com.sampledev.videospeedfastslow"));
        list.add(new AppItem(R.mipmap.logo_phototovideomaker,"Photo To Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.phototovideomaker"));
        list.add(new AppItem(R.mipmap.logo_birthdayvideomaker,"Birthday Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.birthdayvideomaker"));
        list.add(new AppItem(R.mipmap.logo_videoeditor,"Video Editor","https://play.google.com/store/apps/details?id=com.sampledev.movieeditorpro"));
        list.add(new AppItem(R.mipmap.logo_photolocker,"Photo Locker","https://play.google.com/store/apps/details?id=com.sampledev.hideimagelockerpro"));
        list.add(new AppItem(R.mipmap.logo_rainyvideomaker,"Rainy Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.rainyvideomaker"));
        list.add(new AppItem(R.mipmap.logo_gallery,"Gallery Locker","https://play.google.com/store/apps/details?id=com.sampledev.imagevideolockerpro"));
        list.add(new AppItem(R.mipmap.logo_videotophoto,"Video To Photo","https://play.google.com/store/apps/details?id=com.sampledev.videotophoto"));
        list.add(new AppItem(R.mipmap.logo_audiovideomixer,"Audio Video Mixer","https://play.google.com/store/apps/details?id=com.sampledev.hdaudiovideomixer"));
        list.add(new AppItem(R.mipmap.logo_videotomp3,"Video To MP3","https://play.google.com/store/apps/details?id=com.sampledev.videotomp3"));
        list.add(new AppItem(R.mipmap.logo_videocutter,"Video Cutter","https://play.google.com/store/apps/details?id=com.sampledev.hdvideocutter"));
        list.add(new AppItem(R.mipmap.logo_babyvideomaker,"Baby Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.babyvideomaker"));
        list.add(new AppItem(R.mipmap.logo_videolocker,"Video Locker","https://play.google.com/store/apps/details?id=com.sampledev.videolockerplus"));
        list.add(new AppItem(R.mipmap.logo_audioconverter,"Audio Converter","https://play.google.com/store/apps/details?id=com.sampledev.audioconverter"));
        list.add(new AppItem(R.mipmap.logo_slowmotionvideo,"Slow Motion Video","https://play.google.com/store/apps/details?id=com.sampledev.hdslowvideomaker"));
        // This entry's address points at the same package as appStoreUrl.
        list.add(new AppItem(R.mipmap.logo_videoplayer,"Video Player","https://play.google.com/store/apps/details?id=com.sampledev.videomixplayer"));
        list.add(new AppItem(R.mipmap.logo_videoprojector,"Video Projector","https://play.google.com/store/apps/details?id=com.sampledev.videoprojectorsimulator"));
        list.add(new AppItem(R.mipmap.logo_lovevideomaker,"Love Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.lovevideomaker"));
        list.add(new AppItem(R.mipmap.logo_videomirror,"Video Mirror Effect","https://play.google.com/store/apps/details?id=com.sampledev.videomirroreffect"));
        list.add(new AppItem(R.mipmap.logo_videocompressor,"Video Compressor","https://play.google.com/store/apps/details?id=com.sampledev.hdvideocompressor"));
        list.add(new AppItem(R.mipmap.logo_videomute,"Video Mute","https://play.google.com/store/apps/details?id=com.sampledev.hdvideomute"));
        list.add(new AppItem(R.mipmap.logo_videorotate,"Video Rotate","https://play.google.com/store/apps/details?id=com.sampledev.hdvideorotate"));
        list.add(new AppItem(R.mipmap.logo_weddingvideomaker,"Wedding Video Maker","https://play.google.com/store/apps/details?id=com.sampledev.weddingvideomaker"));
        list.add(new AppItem(R.mipmap.logo_videotogif,"Video To GIF","https://play.google.com/store/apps/details?id=com.sampledev.videotogif"));
        list.add(new AppItem(R.mipmap.logo_totalvideoconverter,"Total Video Converter","https://play.google.com/store/apps/details?id=com.sampledev.hdtotalvideoconverter"));
        list.add(new AppItem(R.mipmap.logo_fastvideomaker,"Fast Motion Video","https://play.google.com/store/apps/details?id=com.sampledev.hdfastvideomaker"));
        list.add(new AppItem(R.mipmap.logo_mp3cutter,"MP3 Cutter","https://play.google.com/store/apps/details?id=com.sampledev.ringtonemakermp3cutter"));
        list.add(new AppItem(R.mipmap.logo_flowcolor,"Flow Color","https://play.google.com/store/apps/details?id=com.sampledev.flowpipecolor"));
        list.add(new AppItem(R.mipmap.logo_callrecoder,"Call Recoder","https://play.google.com/store/apps/details?id=com.sampledev.autocallrecorder"));
        list.add(new AppItem(R.mipmap.logo_musicplayer,"Music Player","https://play.google.com/store/apps/details?id=sampledev.smartmusicplayer"));


        return list;
    }
}
