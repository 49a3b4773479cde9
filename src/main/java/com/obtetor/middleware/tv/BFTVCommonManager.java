package com.obtetor.middleware.tv;

import android.content.Context;
import android.content.Intent;

import com.obtetor.middleware.tv.commoninterface.BFTVBoardConfig;
import com.obtetor.middleware.tv.commoninterface.BFTVCamera;
import com.obtetor.middleware.tv.commoninterface.BFTVPlatformInfo;

import java.util.ArrayList;

/**
 * Obtain this through the static getInstance(Context). BFTVSendBroadcast and convertSrc2BFTVSrc
 * are static and need no instance.
 */
public class BFTVCommonManager {
    /**
     * Ordinals follow declaration order: OFF is 0, ON is 1, DEMO is 2. Inserting a constant
     * renumbers every later one.
     */
    public static enum EN_BFTV_SMART_ENERGY_SAVING_MODE
    {
        OFF,
        ON,
        DEMO,
        ;
    };

    public static enum EN_BFTV_INDICATOR_LED_MODE
    {
        NORMAL,
        BREATH
        ;
    };

    /**
     * OFF is declared first, so OFF has ordinal 0 and ON has ordinal 1.
     */
    public static enum EN_BFTV_COMMON_ON_OFF
    {
        OFF,
        ON,
        ;
    };

    /**
     * GPU is declared before CPU, so GPU has ordinal 0. setCoreProcesserNumber and
     * getCoreProcesserNumber take this type.
     */
    public static enum EN_BFTV_CORE_PROCESSOR_TYPE
    {
        GPU, 
        CPU,
        ;
    };
    
    /**
     * Used by setStandbyMode and getStandbyMode. DEPTH is 0, NORMAL is 1 and QUICK is 2 by
     * ordinal.
     */
    public static enum EN_BFTV_STANDBY_MODE
    {
        DEPTH,
        NORMAL,
        QUICK,
        ;
    };

    /**
     * Has a single constant, which getConfigurationFilePath takes.
     */
    public static enum EN_BFTV_CONFIG_FILE_TYPE
    {
        TVSETTING_MAIN_MENU_APP_INFO
    };

    /**
     * getLauncherConfigurationFileName takes one of these together with a package name.
     */
    public static enum EN_BFTV_LAUNCHER_CONFIG_FILE_TYPE
    {
        APP_LIST,
        APP_BLACK_LIST,
        WORKSPACE,
        METRO_WIDGET_LIST,
        ;
    };

    /**
     * Capture mode used by takePictureofTV.
     */
    public static enum EN_BFTV_CAPTURE_MODE
    {
        /**
         * Ordinals run ORIGINAL_VIDEO 0, CURRENT_VIDEO 1, CURRENT_ALL 2.
         */
        ORIGINAL_VIDEO, CURRENT_VIDEO, CURRENT_ALL
    };

    /**
     * The 0 and 1 in the setTouchMode doc are these ordinals: DEFAULT is 0 and SOURCE is 1.
     * Reordering these constants breaks that mapping.
     */
    public static enum EN_BFTV_TOUCH_MODE
    {
        DEFAULT, SOURCE,
    };
    
    /**
     * Only three categories, returned by getCurrentInputSourceType. Tuner sources such as ATV,
     * DTMB or ATSC have no matching constant here.
     */
    public static enum EN_BFTV_INPUT_SOURCE_TYPE
    {
        AV,
        HDMI,
        STORAGE,
        ;  
    }

    /**
     * Each family of sources is followed by its own X_MAX constant, and NONE comes last, so
     * values().length is 53. The _MAX entries are real members, so a values() loop visits them
     * too. The width of a family is its MAX ordinal minus its first ordinal. For example, HDMI_MAX
     * 39 minus HDMI 35 gives 4, and AV_MAX 18 minus AV 10 gives 8. Inserting a constant shifts
     * every later ordinal.
     */
    public enum EN_BFTV_INPUT_SOURCE {
        ATV,
        ATV_MAX,
        DVB_C,
        DVB_C_MAX,
        DTMB,
        DTMB_MAX,
        ISDB_T,
        ISDB_T_MAX,
        ATSC,
        ATSC_MAX,
        AV,
        AV2,
        AV3,
        AV4,
        AV5,
        AV6,
        AV7,
        AV8,
        AV_MAX,
        SVIDEO,
        SVIDEO2,
        SVIDEO3,
        SVIDEO4,
        SVIDEO_MAX,
        YPBPR,
        YPBPR2,
        YPBPR3,
        YPBPR_MAX,
        SCART,
        SCART2,
        SCART_MAX,
        VGA,
        VGA2,
        VGA3,
        VGA_MAX,
        HDMI,
        HDMI2,
        HDMI3,
        HDMI4,
        HDMI_MAX,
        DVI,
        DVI2,
        DVI3,
        DVI4,
        DVI_MAX,
        STORAGE,
        STORAGE2,
        STORAGE_MAX,
        KTV,
        KTV_MAX,
        JPEG,
        JPEG_MAX,
        /**
         * NONE is the last constant, ordinal 52.
         */
        NONE,
    };
    
    /**
     * Sixteen constants. OPENWINDOW is 0, LASERFACTORYRESET is 6, MOUNTINGMODE is 7 and
     * DDPMENUEXIT is 15. Adding a control command renumbers every DDP function command after it.
     */
    public enum EN_BFTV_DDP_COMMAND {
        // CONTROL
        OPENWINDOW,
        SHUTDOWNWINDOW,
        OPENSCREEN,
        CLOSESCREEN,
        SETCORRECTION, // trapezoidal correction
        SETBACKLIGHT,
        LASERFACTORYRESET, // restore factory settings

        // DDP FUNCTION
        MOUNTINGMODE,
        DDPUSBUPGRADE,
        DDPMENUUP,
        DDPMENUDOWN,
        DDPMENULEFT,
        DDPMENURIGHT,
        DDPMENUOK,
        DDPMENUBACK,
        DDPMENUOPEN,
        DDPMENUEXIT
    }
    
    /**
     * get BoardConfig instance
     * 
     * @return
     */
    public BFTVBoardConfig getBoardConfig() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the platform info.
     * 
     * @return Return the BFTVPlatformInfo instance, do not return null
     */
    public BFTVPlatformInfo getPlatformInfo() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to get the series name.
     * 
     * @return Return the series name, do not return null
     */
    public String getSeries() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the modle name.
     * 
     * @return Return the modle name, do not return null
     */
    public String getModelName() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to board version name.
     * 
     * @return Return board version name, do not return null
     */
    public String getBoardModel() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the software version name.
     * 
     * @return Return the software version name, do not return null
     */
    public String getSoftwareID() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the build mode.
     * 
     * @return Return the build mode, do not return null
     */
    public String getBuildMode() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the version.
     * 
     * @return Return the version
     */
    public String getVersion() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the main version.
     * 
     * @return Return main version
     */
    public String getMainSWVersion() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the main sw build number.
     * 
     * @return Return the main sw build number
     */
    public String getMainSWBuildNumber() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the main sw date.
     * 
     * @return Return the main sw date
     */
    public String getMainSWDate() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the panel name.
     * 
     * @return Return the panel name
     */
    public String getPanelName() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the panel version.
     * 
     * @return Returns the panel version
     */
    public String getPanelversion() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the panel build number.
     * 
     * @return Return the panel build number
     */
    public String getPanelSWBuildNumber() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the panel type.
     * 
     * @return Return the panel type
     */
    public String getPanelType() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the panle sw date.
     * 
     * @return Return the panle software date
     */
    public String getPanleSWDate() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the platform chip.
     * 
     * @return Return the platform chip
     */
    public String getPlatform()
    {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the CPU name.
     * 
     * @return Return CPU name, do not return null
     */
    public String getCPUname() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the CPU core number,
     * 
     * @return Return CPU core number, if can not get the CPU info, return 0
     */
    public int getCPUcores() {
        // Can return 0, so a caller that divides by this value or sizes work by it must handle 0.
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the CPU arithmetic.
     * 
     * @return Return CPU arithmetic, do not return null
     */
    public String getCPUarithmetic() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the CPU clock.
     * 
     * @return Return CPU clock, do not return null
     */
    public String getCPUClock() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the GPU name.
     * 
     * @return Return GPU name, do nt return null
     */
    public String getGPUname() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to ge the GPU shader cores.
     * 
     * @return Return GPU shader cores, If can not get the GPU core count,
     *         return 0.
     */
    public int getGPUcores() {
        // Like getCPUcores, this can return 0, so handle that before using the value as a divisor
        // or a count.
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to get the software systerm.
     * 
     * @return Return software systerm, BDMOD or Android
     */
    public String getSOFTWARE_SYS() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持4K2K
     * 
     * @return
     */
    public boolean isSupport4K2K() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持硬件局部调光
     * 
     * @return
     */
    public boolean isSupportLocalDimming() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持内置SD卡
     * 
     * @return
     */
    public boolean isSupportBuildInSDCard() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持3D
     * 
     * @return
     */
    public boolean isSupport3D() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持蓝牙
     * 
     * @return
     */
    public boolean isSupportBluetooth() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持NFC
     * 
     * @return
     */
    public boolean isSupportNFC() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持点对点
     * 
     * @return
     */
    public boolean isSupportDottodot() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持SRS
     * 
     * @return
     */
    public boolean isSupportSRS() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持Audio同轴输出
     * 
     * @return
     */
    public boolean isSupportAudioCoaxial() {
        throw new RuntimeException("stub");
    }

    /**
     * 判断是否支持黄金左眼
     * 
     * @return
     */
    public boolean isSupportGoldenLeftEye() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持URSA
     * 
     * @return
     */
    public boolean isSupportUrsa() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持URSA 3D模式
     * 
     * @return
     */
    public boolean isSupportUrsa3D() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持内置2.4G蓝牙遥控dongle
     * 
     * @return
     */
    public boolean isSupportBuiltIn24GDongle() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持STR待机
     * 
     * @return
     */
    public boolean isSupportSTRStandby() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持快速待机
     * 
     * @return
     */
    public boolean isSupportQuickStandby() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持定时关机
     * 
     * @return
     */
    public boolean isSupportTimingShutDown(){
        throw new RuntimeException("stub");
    }
    
    /**
     * 判断是否支持无信号无操作关机
     * 
     * @return
     */
    public boolean isSupportNoSigNoOpShutdown() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 是否支持高级音频调整功能
     * @return
     */
    public boolean isSupportAdvancedSoundSystem() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 信号源是否能要支持自动检测
     * @return
     */
    public boolean isSupportInputAutoCheck() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 是否支持boardPNL分离
     * @return
     */
    public boolean isSupportBoardPNLSeparation() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取所有信号源个数
     * 
     * @return
     */
    public int getTVAllSourceCount() {
        // The family counts below can exceed how many constants the enum has for that family. The
        // enum has AV..AV8 (8), YPBPR..YPBPR3 (3), VGA..VGA3 (3), HDMI..HDMI4 (4) and
        // STORAGE..STORAGE2 (2). Any source past those has no EN_BFTV_INPUT_SOURCE value to switch
        // to.
        throw new RuntimeException("stub");
    }
    
    /**
     * ATV信号源个数
     * @return
     */
    public int getSourceCountOfATV() {
        // The enum has only one ATV constant before ATV_MAX.
        throw new RuntimeException("stub");
    }
    
    /**
     * DVB_C信号源个数
     * @return
     */
    public int getSourceCountOfDVB_C() {
        throw new RuntimeException("stub");
    }
    
    /**
     * DTMB信号源个数
     * @return
     */
    public int getSourceCountOfDTMB() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取AV信号源的个数
     * @return
     */
    public int getSourceCountOfAV() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取ypbpr(component/varcolor)端子个数
     * @return
     */
    public int getSourceCountOfYPBPR() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取VGA信号源端子个数
     * @return
     */
    public int getSourceCountOfVGA() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取 HDMI信号源个数
     * @return
     */
    public int getSourceCountOfHDMI() {
        // At most four HDMI constants exist, HDMI through HDMI4.
        throw new RuntimeException("stub");
    }
    
    /**
     * 获取 usb/storage/内存卡播放信号源个数
     * @return
     */
    public int getSourceCountOfUSB() {
        // The STORAGE family has only two constants, STORAGE and STORAGE2.
        throw new RuntimeException("stub");
    }
    
    /**
     * 向驱动发送切源命令
     * @param db_srctype
     * @return
     */
    public boolean setInputSource(EN_BFTV_INPUT_SOURCE db_srctype) {
        // The _MAX sentinels and NONE have the same type as real sources, so this signature does
        // not keep them out.
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to 中间件内部方法，请不要在外部调用.
     * 
     * @param context
     * @param intent
     */
    public static void BFTVSendBroadcast(Context context, Intent intent) {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the current input source.
     * 
     * @return Return the current input source
     */
    public EN_BFTV_INPUT_SOURCE getCurrentInputSource() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the current input source type.
     * 
     * @return Return the current input source type
     */
    public EN_BFTV_INPUT_SOURCE_TYPE getCurrentInputSourceType() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to 将厂家的int转为BFTVCommonManager的信号源.
     * 
     * @param src
     * @return
     */
    public static EN_BFTV_INPUT_SOURCE convertSrc2BFTVSrc(int src) {
        // Takes a raw int and returns the enum. An int that matches no source has to end up as
        // some enum value or as an exception, since the return type offers nothing else.
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to获取前一次信号源.
     * 
     * @return 前一次信号源
     */
    public EN_BFTV_INPUT_SOURCE getLastInputSource() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to gets the supported source list.
     * 
     * @return Return the supported input source list
     */
    public ArrayList<EN_BFTV_INPUT_SOURCE> getTVInputSourceList() {
        // The list elements have the same type as the _MAX sentinels and NONE, so code that
        // iterates the list should not assume that every element is a physical input.
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to开启，关闭信号源预览图片功能
     * 
     * @param enable
     * @return
     */
    public boolean setInputSourcePreviewEnable(boolean enable) {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to获取信号源预览图片功能的开启状态
     * 
     * @return
     */
    public boolean isInputSourcePreviewEnable() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to获取信号源预览图片路径
     * 
     * @param src
     * @return
     */
    public String getInputSourcePreviewImagePath(EN_BFTV_INPUT_SOURCE src){
        throw new RuntimeException("stub");
    }
    /**
     * This function is used to设置自动检测信号源开关状态
     * 
     * @param enable
     * @return
     */
    public boolean setInputSourceAutoDetectEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取自动检测信号源开关状态
     * 
     * @return
     */
    public boolean isInputSourceAutoDetectEnable() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to设置屏幕保护程序开启状态
     * @param enable
     * @return
     */
    public boolean setScreenSaverEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取屏幕保护程序开启状态
     * 
     * @return
     */
    public boolean isScreenSaverEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to设置无信号关机开启状态
     * @param enable
     * @return
     */
    public boolean setStandbyIfNoSignalEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取无信号关机开启状态
     * 
     * @return
     */
    public boolean isStandbyIfNoSignalEnable() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to 设置无操作关机时间
     * 
     * @param minutes
     * @return
     */
    public boolean setStandbyIfNoOperationTime(int minutes) {
        // The parameter is in minutes. Callers that hold seconds or milliseconds must convert
        // before calling.
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取无操作关机时间
     * 
     * @return
     */
    public int getStandbyIfNoOperationTime() {
        throw new RuntimeException("stub");
    }
    
    /**
     * 开启/ 关闭 无信号无操作时是否锁屏 true/ false
     * 
     * @param bValue
     * @param isSave
     */
    public void setNoSigNoOpScreenSave(boolean bValue, boolean isSave) {
        throw new RuntimeException("stub");
    }

    /**
     * 获取无信号无操作时是否锁屏保存值 true/ false
     * 
     * @return
     */
    public boolean getNoSigNoOpScreenSave() {
        throw new RuntimeException("stub");
    }
        
    /**
     * Only this overload chooses an EN_BFTV_CAPTURE_MODE; the three-argument form takes no mode.
     */
    public boolean takePictureofTV(int w, int h, BFTVCamera.TakePictureCallback callback, EN_BFTV_CAPTURE_MODE mode) {
        throw new RuntimeException("stub");
    }

    public boolean takePictureofTV(int w, int h, BFTVCamera.TakePictureCallback callback) {
        throw new RuntimeException("stub");
    }
              
    /**
     * Static factory that takes a Context.
     */
    public static BFTVCommonManager getInstance(Context mContext) {
        throw new RuntimeException("stub");
    }
    
    public boolean initBoardConfiguration() {
        throw new RuntimeException("stub");
    }

    public boolean finalizeAllTVManager() 
    {
        throw new RuntimeException("stub");
    }
      
    /**
     * This function is used to power off Shutdown .
     * 
     * @return Return true means enable,return false means error
     */
    public boolean setPowerOff() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to reboot .
     * 
     * @return Return true means enable,return false means error
     */
    public boolean setReboot() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to系统还原，恢复机器出厂状态 .
     * 
     * @return Return true means enable,return false means error
     */
    public boolean factoryReset() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to系统清除，恢复客户默认设置
     * 
     * @return
     */
    public boolean userReset() {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to设置关机模式
     * @param mode
     * @return
     */
    public boolean setStandbyMode(EN_BFTV_STANDBY_MODE mode) {
        throw new RuntimeException("stub");
    }

    
    /**
     * This function is used to获取关机模式
     * @return
     */
    public EN_BFTV_STANDBY_MODE getStandbyMode() {
        throw new RuntimeException("stub");
    }

    public String getLauncherConfigurationFileName(EN_BFTV_LAUNCHER_CONFIG_FILE_TYPE type, String packageName) {
        throw new RuntimeException("stub");
    }

    public String getConfigurationFilePath(EN_BFTV_CONFIG_FILE_TYPE type) {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to启动关闭触摸功能
     * 
     * @param mode  0--同时支持触摸和点取; 1--仅支持信号源tv端点取;
     * @return
     */
    public boolean setTouchMode(EN_BFTV_TOUCH_MODE mode) {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取触摸功能的开启状态
     * 
     * @return
     */
    public EN_BFTV_TOUCH_MODE getTouchMode() {
        throw new RuntimeException("stub");
    }
    
    /**
     * This function is used to分配CPU、GPU核数
     * 
     * @param type
     * @param number
     * @return
     */
    public boolean setCoreProcesserNumber(EN_BFTV_CORE_PROCESSOR_TYPE type, int number) {
        // The type selects CPU or GPU, and the int is the number of cores to assign to it.
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to获取分配CPU\GPU核数状态
     * 
     * @param type
     * @return
     */
    public int getCoreProcesserNumber(EN_BFTV_CORE_PROCESSOR_TYPE type) {
        throw new RuntimeException("stub");
    }

    /**
     * This function is used to 设置台标识别开启状态
     * 
     * @param enable
     * @return
     */
    public boolean setChanelLogoIdentifyEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * Reads the setting written by setChanelLogoIdentifyEnable.
     */
    public boolean isChanelLogoIdentifyEnable() {
        throw new RuntimeException("stub");
    }
       
    /**
     * 管理通过uart对ddp芯片发送命令
     * @param uartPort
     * @param command
     * @param value
     * @return 
     */     
    public boolean sendDDPCommandToDDPByUart(int uartPort, EN_BFTV_DDP_COMMAND command, int value) {
        // The UART port is a plain int and the value is a single int for every command, so what
        // the value means depends on the command.
        throw new RuntimeException("stub");
    }

}
