/*
 * Reports tasks through MyApplication.deliverTasksSchedule and records which were done in the
 * private SharedPreferences file "utilTask". getInstance must run before the instance methods,
 * since it creates the preferences and sets todayDate, a yyyy-MM-dd string. First start is a
 * stored boolean, while daily first start and daily online time store the last reported date and
 * fire again once todayDate differs. The online task waits five minutes on a Timer before
 * reporting, and finishTimer cancels it.
 */
package rainbow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.interfaces.InterfaceData;
import com.solralin.MyApplication;
import com.utils.JC;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import rainbow.core.AppData;

/**
 * 长虹的任务类
 * 
 * 第一次启动  任务
 * 启动 时间任务  
 * 购买一次
 * 开机
 */
public class UtilTaskChangHong implements InterfaceData{
	
	private static UtilTaskChangHong utilTaskChangHong;
	private static Context mContext;
	private static SharedPreferences sharedPreferences;
	public static final String IS_FIRST_START = "is_first_start";
	public static final String FIRST_START_TODAY = "first_start_today";
	public static final String TODAY_ONLINE = "today_online";
	private static Timer timer;
	//5分钟
	private static final int ONLINE_TIME = 300000;
	public static String todayDate;
	public static UtilTaskChangHong getInstance(Context context){
		
		if(utilTaskChangHong == null){
			utilTaskChangHong = new UtilTaskChangHong();
		}
		
		if(sharedPreferences == null){
			sharedPreferences = context.getSharedPreferences("utilTask", Context.MODE_PRIVATE);
		}
		
		// Refreshed on every call, so the daily checks compare against the date of the latest
		// getInstance, not of the check itself.
		todayDate = ConverToString(new Date());
		
		mContext = context;
		
		return utilTaskChangHong;
	}
	//第一次启动
	public void firstDownload(){
		// A missing key defaults to true, so a fresh install reports once, and the flag is cleared
		// only after the report is sent.
		boolean isFirstStart = sharedPreferences.getBoolean(IS_FIRST_START, true);
		if(isFirstStart){
			UtilLog.logPlayerInfo("do========>firstDownload");
			MyApplication.deliverTasksSchedule(AppData.CODE_FIRST_USED, 1);
			sharedPreferences.edit().putBoolean(IS_FIRST_START, false).commit();
		};
	}
	//每天第一次启动
	public void todayFirstStart(){
		String isFirstStartToday = sharedPreferences.getString(FIRST_START_TODAY, null);
		if(isFirstStartToday == null){
			UtilLog.logPlayerInfo("do========>todayFirstStart====>每天第一次打开应用");
			MyApplication.deliverTasksSchedule(AppData.CODE_TODAY_FIRST, 1);
			sharedPreferences.edit().putString(FIRST_START_TODAY, todayDate).commit();
		}else{
			
			// Dates compare as plain strings, so any stored day other than today, earlier or
			// later, triggers a new report.
			if(!todayDate.equals(isFirstStartToday)){
				UtilLog.logPlayerInfo("do========>todayFirstStart====>"+todayDate);
				MyApplication.deliverTasksSchedule(AppData.CODE_TODAY_FIRST, 1);
				sharedPreferences.edit().putString(FIRST_START_TODAY, todayDate).commit();
			}
			
		}
		
	}
	//购买一次 根据金额
	public static void payTask(int price){
		
		// Bands: 5 or less, including zero and negatives, gives ONE, 6 to 15 TWO, 16 to 30 THREE,
		// above 30 FOUR; for example 20 fails the first two tests and reports THREE.
		if(price <= 5){
			
			MyApplication.deliverTasksSchedule(AppData.CODE_PAY_ONE, 1);
			
		}else if(price > 5 && price <= 15){
			
			MyApplication.deliverTasksSchedule(AppData.CODE_PAY_TWO, 1);
			
		}else if(price > 15 && price <= 30){
			
			MyApplication.deliverTasksSchedule(AppData.CODE_PAY_THREE, 1);
			
		}else if(price > 30){
			
			MyApplication.deliverTasksSchedule(AppData.CODE_PAY_FOUR, 1);
			
		}
	}
	//每天在线满5分钟
	public void todayOnline(){
		String isFirstStartToday = sharedPreferences.getString(TODAY_ONLINE, null);
		// Nothing is stored until the timer fires, so if finishTimer cancels it first, the day
		// stays unreported and a later call arms a new timer.
		if(isFirstStartToday == null){
			
			doTodayDateTimer();
			
			
		}else{
			if(!todayDate.equals(isFirstStartToday)){
				
				doTodayDateTimer();
				
			}else{
				UtilLog.logPlayerInfo("notdo========>doTodayDateTimer====>"+todayDate);
			}
			
		}
	}
	private void doTodayDateTimer(){
		timer = new Timer();
		
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				MyApplication.deliverTasksSchedule(AppData.CODE_TODAY_ONLINE, 1);
				
				sharedPreferences.edit().putString(TODAY_ONLINE, todayDate).commit();
			}
		}, ONLINE_TIME);
	}
	public static void finishTimer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	public static String ConverToString(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	@Override
	public void setJC(int position, JC mJC) {

	}

	@Override
	public void setJC(JC mJC) {
		if(UtilHttpResponse.isAvaliable(mJC)){
			
		};
		
	}

	@Override
	public void updateData(int flag, Object object) {
		
	}

	@Override
	public void sendMessage(Message msg) {
		
	}
}
