/*
 * Holds drawable resource ids in public static fields that are not final, so any code can read or
 * reassign them while the app runs. Letter-named fields are integer literals in ascending order
 * and stay exactly as written. The named icon fields refer to R.drawable entries and so take
 * whatever ids the build generates for those drawables. The named icons fall into groups for
 * configuration pages, the source-type picker, further sources, festivals and a generate button.
 */
package com.alpha.showcase;

public abstract class DrawableIds {
    /**
     * The letters only order these values; adjacent fields are not always one apart, e.g.
     * 2131230970 is followed by 2131230980.
     */
    public static int drawableA = 2131230967;
    // The config pages' source icons.
    public static int pexelsIcon = R.drawable.ic_pexels;
    /**
     * Both sit with pexelsIcon under the same heading and, like it, resolve through R.drawable at
     * build time.
     */
    public static int sourceIcon = R.drawable.ic_dropbox;
    public static int driveIcon = R.drawable.ic_google_drive;
    public static int drawableB = 2131230970;
    public static int drawableC = 2131230980;
    public static int drawableD = 2131230981;
    public static int drawableE = 2131230985;
    public static int drawableF = 2131230987;
    public static int drawableG = 2131230988;
    public static int drawableH = 2131230989;
    public static int drawableI = 2131230990;
    public static int drawableJ = 2131230991;
    public static int drawableK = 2131230992;
    public static int drawableL = 2131230993;
    public static int drawableM = 2131230994;
    public static int drawableN = 2131230996;
    public static int drawableO = 2131230997;
    public static int drawableP = 2131231000;
    public static int drawableQ = 2131231002;
    public static int drawableR = 2131231007;
    public static int drawableS = 2131231012;
    public static int drawableT = 2131231017;
    public static int drawableU = 2131231018;
    public static int drawableV = 2131231019;
    public static int drawableW = 2131231020;
    public static int drawableX = 2131231021;
    public static int drawableY = 2131231023;
    public static int drawableZ = 2131231024;
    /**
     * After drawableZ the letters continue as drawableUpperA to drawableUpperM, still ascending in
     * value.
     */
    public static int drawableUpperA = 2131231025;
    public static int drawableUpperB = 2131231026;
    public static int drawableUpperC = 2131231028;
    public static int drawableUpperD = 2131231029;
    public static int drawableUpperE = 2131231030;
    public static int drawableUpperF = 2131231032;
    public static int drawableUpperG = 2131231033;
    public static int drawableUpperH = 2131231035;
    public static int drawableUpperI = 2131231036;
    public static int drawableUpperJ = 2131231037;
    public static int drawableUpperK = 2131231038;
    public static int drawableUpperL = 2131231039;
    public static int drawableUpperM = 2131231040;
    /**
     * The source type picker's icons (SourceTypeDialog), by the resources' own names.
     */
    public static int firstSourceIcon = R.drawable.ic_source_local;
    public static int secondSourceIcon = R.drawable.ic_source_smb;
    public static int thirdSourceIcon = R.drawable.ic_source_ftp;
    public static int fourthSourceIcon = R.drawable.ic_source_sftp;
    public static int fifthSourceIcon = R.drawable.ic_source_webdav;
    public static int sixthSourceIcon = R.drawable.ic_source_tmdb;
    public static int seventhSourceIcon = R.drawable.ic_source_github;
    public static int eighthSourceIcon = R.drawable.ic_source_unsplash;
    public static int ninthSourceIcon = R.drawable.ic_source_gitee;
    public static int tenthSourceIcon = R.drawable.ic_source_pexels;
    public static int eleventhSourceIcon = R.drawable.ic_source_immich;
    public static int twelfthSourceIcon = R.drawable.ic_source_weibo;
    public static int thirteenthSourceIcon = R.drawable.ic_source_album;
    public static int fourteenthSourceIcon = R.drawable.ic_source_s3;
    public static int fifteenthSourceIcon = R.drawable.ic_source_rss;
    /**
     * Four further source icons, numbered separately from the fifteen picker icons above them.
     */
    public static int firstExtraIcon = R.drawable.ic_source_gdrive;
    public static int secondExtraIcon = R.drawable.ic_source_onedrive;
    public static int thirdExtraIcon = R.drawable.ic_source_dropbox;
    public static int fourthExtraIcon = R.drawable.ic_source_gphotos;
    /**
     * Seven festival icons, one field per holiday, each taken from R.drawable.
     */
    public static int christmasIcon = R.drawable.ic_festival_christmas;
    public static int halloweenIcon = R.drawable.ic_festival_halloween;
    public static int midAutumnIcon = R.drawable.ic_festival_mid_autumn;
    public static int newYearIcon = R.drawable.ic_festival_new_year;
    public static int springFestivalIcon = R.drawable.ic_festival_spring;
    public static int thanksgivingIcon = R.drawable.ic_festival_thanksgiving;
    public static int valentineIcon = R.drawable.ic_festival_valentine;
    // The play item's AI Generate button.
    public static int aiGenerateIcon = R.drawable.ic_ai_generate;
}
