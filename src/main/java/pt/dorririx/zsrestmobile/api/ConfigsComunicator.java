/*
 * Reads server-side configuration through Api under the class name "config". getConfigs parses the
 * reply directly into Configs. getWallpaper sends a wallpaper string and reads the same field back
 * from the reply. A single shared instance is created lazily.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import pt.dorririx.zsrestmobile.entidades.Configs;

public class ConfigsComunicator {

    private final static String ClassName = "config";
    private final static String Interface = "config/";

    private static ConfigsComunicator mInstance;

    public static synchronized ConfigsComunicator getInstance() {
        if(mInstance == null){
            mInstance = new ConfigsComunicator();
        }
        return mInstance;
    }

    public Configs getConfigs(Context context) {
        return Api.getInstance(context).sendRequest(ClassName, null, Interface + "getConfigs", Configs.class);
    }

    /**
     * One class serves as both request and reply: the "wallpaper" key carries the sent value out
     * and the server's value back.
     */
    private static class WallpaperRequest{
        private String wallpaper;
        String getWallpaper() {
            return wallpaper;
        }
        void setWallpaper(String wallpaper) {
            this.wallpaper = wallpaper;
        }
    }

    public String getWallpaper(Context context, String wallpaper) {
        WallpaperRequest wr = new WallpaperRequest();
        wr.setWallpaper(wallpaper);
        WallpaperRequest wrr = Api.getInstance(context).sendRequest(ClassName, wr, Interface + "getWallpaper", WallpaperRequest.class);
        // Returns null when Api gives no reply; it can also be null when the reply has no
        // "wallpaper" key.
        return wrr!=null?wrr.getWallpaper():null;
    }
}
