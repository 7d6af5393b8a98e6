/*
 * Static helpers that keep small app settings in one private SharedPreferences file named after
 * the package, each read under a fixed key with its own default. The last selected machine id is
 * kept in a separate file per logged-in user, scoped by that user's service URL. The class also
 * shares the app through OnekeyShare using the link and QR image from cached version info, scales
 * bitmap colour channels, and turns a millisecond duration into a short Chinese label. Every
 * setter calls commit() before returning.
 */
package com.example.cloudcarnanny.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.cloudcarnanny.R;

import java.util.ArrayList;
import java.util.List;

public class XNGlobal {

	public static final String KEY_USERNAME = "username";
	public static final String KEY_URL = "url";
	public static final String KEY_MDS = "mds";
	public static final String KEY_MACID = "macid";
	/**
	 * One static list for the whole process, so any caller that adds to or clears it changes what
	 * every other reader sees; nothing here synchronizes access to it.
	 */
	public static List<String> imgStr=new ArrayList<String>();
	/**
	 * get mds
	 * 
	 * @param context
	 * @return
	 */
	public static String getMDS(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Returns null when the value has never been stored or was cleared by removeCacheMDS.
		String mds = settings.getString(KEY_MDS, null);
		return mds;
	}

	/**
	 * set mds
	 * 
	 * @param context
	 * @param mds
	 */
	public static void setMDS(final Context context, String mds) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putString(KEY_MDS, mds);
		// commit() blocks the calling thread until the value is written to disk, and its boolean
		// success result is discarded here.
		e.commit();
	}

	/**
	 * remove cache mds
	 * 
	 * @param context
	 */
	public static void removeCacheMDS(final Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.remove(KEY_MDS);
		editor.commit();
	}

	public static void setUrl(final Context context, String url) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		// Stored under KEY_URL in the same package-named file that all the other settings use.
		e.putString(KEY_URL, url);
		e.commit();
	}

	/**
	 * isInitDb or not
	 * 
	 */
	public static boolean getIsInitDb(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// A missing key reads as false, so a fresh install reports the database as not yet
		// initialized.
		boolean isInit = settings.getBoolean("isInit", false);
		return isInit;
	}

	/**
	 * set isInitDb
	 * 
	 * @param context
	 * @param isInit
	 */
	public static void setInitDb(final Context context, boolean isInit) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putBoolean("isInit", isInit);
		e.commit();
	}

	/**
	 * init alarm
	 */
	public static String getInitAlarm(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// When nothing has been stored, the literal string "initAlarm" comes back, so a caller can
		// compare against it to detect the unset state.
		String initAlarm = settings.getString("initAlarm", "initAlarm");
		return initAlarm;
	}

	/**
	 * init alarm
	 * 
	 * @param context
	 */
	public static void setInitAlarm(final Context context, String initAlarm) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putString("initAlarm", initAlarm);
		e.commit();
	}

	/**
	 * is existed alarm
	 */
	public static boolean getIsExistedAlerm(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		boolean isExistedAlerm = settings.getBoolean("isExistedAlerm", false);
		return isExistedAlerm;
	}

	/**
	 * is existed alarm
	 * 
	 * @param context
	 */
	public static void setIsExistedAlerm(final Context context,
			boolean isExistedAlerm) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putBoolean("isExistedAlerm", isExistedAlerm);
		e.commit();
	}

	/**
	 * first start of the given context's class
	 */
	public static boolean getFirst(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// The key includes the runtime class name of the passed context, e.g. "isFirst" +
		// "com.x.MainActivity", so each Activity class has its own flag that stays true until
		// setFirst stores false for it. An Application context and an Activity context give
		// different keys.
		return settings.getBoolean("isFirst" + context.getClass().getName(),
				true);
	}

	/**
	 * first start of the given context's class
	 * 
	 * @param context
	 */
	public static void setFirst(final Context context, boolean isFirst) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		// Must be called with a context of the same class that getFirst uses, or the flag lands
		// under a different key.
		e.putBoolean("isFirst" + context.getClass().getName(), isFirst);
		e.commit();
	}

	/**
	 * switch tip
	 */
	public static boolean getIsSwitchOnTip(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Defaults to true, so the tip counts as switched on until it is explicitly turned off.
		boolean isSwitchTip = settings.getBoolean("isSwitchTip", true);
		return isSwitchTip;
	}

	/**
	 * switch tip
	 * 
	 * @param context
	 */
	public static void setIsSwitchTip(final Context context,
			boolean isSwitchTip) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putBoolean("isSwitchTip", isSwitchTip);
		e.commit();
	}

	/**
	 * init shake
	 */
	public static boolean getShake(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		boolean isShake = settings.getBoolean("isShake", false);
		return isShake;
	}

	/**
	 * init shake
	 * 
	 * @param context
	 */
	public static void setShake(final Context context, boolean isShake) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putBoolean("isShake", isShake);
		e.commit();
	}

	/**
	 * init indextTime
	 */
	public static int getIndexTime(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Defaults to 30 when unset.
		int indextTime = settings.getInt("indextTime", 30);
		return indextTime;
	}

	/**
	 * init indextTime
	 * 
	 * @param context
	 */
	public static void setIndexTime(final Context context, int indexTime) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putInt("indextTime", indexTime);
		e.commit();
	}
	
	
	/**
	 * init locTime
	 */
	public static int getLocTime(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Defaults to 5 when unset.
		int locTime = settings.getInt("locTime", 5);
		return locTime;
	}

	/**
	 * init locTime
	 * 
	 * @param context
	 */
	public static void setLocTime(final Context context, int locTime) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putInt("locTime", locTime);
		e.commit();
	}
	
	public static String getId(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// The default is the string "5", not a number.
		String id = settings.getString("id", "5");
		return id;
	}
	
	public static void setId(final Context context, String index) {
		SharedPreferences.Editor e = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		e.putString("id", index);
		e.commit();
	}
	
	
	
	
	/**
	 * get lastCarId
	 * 
	 */
	public static String getMacId(final Context context) {
		User user = LoginUtils.getLastLogin(context);
		// Without a stored last login there is no per-user file to read, so "0" is returned, which
		// matches the default for a user who has not stored a value.
		if (user == null) {
			return "0";
		}
        // The file is named by the user id, and the key adds the service URL. For id 12 on server
        // "srvA", the file is "12" and the key is "12-srvA", so the same account on another server
        // keeps a separate value.
        SharedPreferences settings =context.getSharedPreferences(""+ user.getId(), Context.MODE_PRIVATE);
		String macId = settings.getString(user.getId()+"-"+user.getServiceUrl(), "0");
		
		return macId;
	}

	/**
	 * set lastCarId
	 * 
	 */
	public static void setMacId(final Context context, String macId) {
		User user = LoginUtils.getLastLogin(context);
		// With no last login, nothing is written and the call returns silently.
		if(user != null)
		{
		SharedPreferences.Editor e = context.getSharedPreferences(
				""+ user.getId(), Context.MODE_PRIVATE).edit();
		e.putString(user.getId()+"-"+user.getServiceUrl(), macId);
		e.commit();
		}
	}
	
	public static void  showShare(Context context,boolean silent,String platform,String msg){
		
		IsLastAppVersion version = VersionUtils.getIsLastAppVersion(context);
		
		// Sharing is skipped entirely if either the link or the QR image is empty by isEmpty,
		// which includes the literal text "null".
		if(isEmpty(version.getShareLink())||isEmpty(version.getShareQcode()))
		{
			return;
		}
		
		 final String SHAREUEL = version.getShareLink();
			OnekeyShare oks = new OnekeyShare();
			// Each title, comment, site and venue field below uses the app name wrapped in '#'.
			oks.setNotification(R.drawable.ic_logo1, context.getResources().getString(R.string.app_name));
			oks.setTitle("#"+context.getResources().getString(R.string.app_name)+"#");
			oks.setTitleUrl(SHAREUEL);// 标题的超链接
			oks.setText(msg);
			oks.setUrl(SHAREUEL);
			oks.setImageUrl(version.getShareQcode());
			oks.setComment("#"+context.getResources().getString(R.string.app_name)+"#");
			oks.setSite("#"+context.getResources().getString(R.string.app_name)+"#");
			oks.setSiteUrl(SHAREUEL);
			oks.setVenueName("#"+context.getResources().getString(R.string.app_name)+"#");
			oks.setVenueDescription(msg);
			oks.setSilent(silent);
			// A null platform leaves the choice to the share UI, while a given platform name
			// targets that platform directly.
			if(platform!=null){
				oks.setPlatform(platform);
			}
			
			oks.show(context);
		
	}
	
	public static boolean isEmpty(String chars)
	{
		boolean isEmpty = false;
		// Null, zero-length and the literal "null" all count as empty. A string of spaces does
		// not.
		if(chars == null||chars == ""||chars.length() == 0|| chars.equals("")||chars.equals("null"))
		{
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * 按 rgb 系数调整各颜色通道
	 * @param bitmap
	 * @param rgb
	 * @return
	 */
	public static final Bitmap bitmapToColor(Bitmap bitmap,int[] rgb) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The result is a new ARGB_8888 bitmap of the same size, and the source bitmap is left
		// unchanged.
		Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(faceIconGreyBitmap);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);// 饱和度 灰度也
		
		// The matrix multiplies R, G and B by rgb[0], rgb[1] and rgb[2] with no offset, and keeps
		// alpha as is. Channel values are clamped to 0–255, so with rgb {1,0,2} the pixel
		// (200,100,50) becomes (200,0,100). rgb needs at least three entries, and since they are
		// ints, only whole-number factors are possible.
		colorMatrix.set(new float[] { 
				rgb[0], 0, 0, 0, 0,
				0,rgb[1], 0, 0, 0, 
				0, 0, rgb[2], 0, 0, 
				0, 0, 0, 1, 0 });
		
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
				colorMatrix);
		paint.setColorFilter(colorMatrixFilter);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return faceIconGreyBitmap;
	}

	public static Drawable bitmapToDrawble(Bitmap bitmap,Context mcontext) {
		// Passing the resources lets the drawable take the screen density into account when
		// sizing.
		Drawable drawable = new BitmapDrawable(mcontext.getResources(),bitmap);
		return drawable;
	}

	/**
	 * Peels off whole days, then hours, then minutes by subtracting what the larger units used.
	 * For 90,061,000 ms: day = 1 (86,400,000), and the remaining 3,661,000 gives hour = 1 and
	 * minute = 1.
	 */
	public static String formatTime(long ms) {

		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		// dd is 86,400,000, which fits in an int. Products such as day * dd are computed as long
		// because day is long.
		int dd = hh * 24;

		long day = ms / dd;
		long hour = (ms - day * dd) / hh;
		long minute = (ms - day * dd - hour * hh) / mi;
		long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = ms - day * dd - hour * hh - minute * mi - second
				* ss;

		// Values below 10 are padded to two digits, e.g. 1 becomes "01".
		String strDay = day < 10 ? "0" + day : "" + day; // 天
		String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时
		String strMinute = minute < 10 ? "0" + minute : "" + minute; // 分钟
		String strSecond = second < 10 ? "0" + second : "" + second; // 秒
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : ""
				+ milliSecond; // 毫秒
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : ""
				+ strMilliSecond;
		// Only the largest unit is shown: days if there is at least one, otherwise hours,
		// otherwise minutes. So 90,061,000 gives "01天", 5,400,000 gives "01小时", and 125,000 gives
		// "02分".
		return day <= 0?(hour <= 0?strMinute+"分":strHour + "小时") : strDay + "天";
	}


}
