package com.obtetor.middleware.tv;

import android.content.Context;

import java.io.File;

/**
 * No constructor is declared, so the default public one exists alongside getInstance(Context).
 * BFTVWhiteBalanceParams and BFTVOverscanParams are inner (non-static) classes, so creating one
 * needs a manager instance.
 */
public class BFTVFactoryManager {
	/**
	 * A nested enum is implicitly static, so the enums here declared without "static" behave the
	 * same as those declared "static enum".
	 */
	public enum EN_BFTV_NVM_FLASH_TYPE{
		SPI, EMMC;
	}
    public static BFTVFactoryManager getInstance(final Context context){
    	throw new RuntimeException("stub");
    }

    /**
     * 
     * @return false means wirte mac address from usb fails, otherwise succeed;
     */
    public boolean writeMACFromUSB(){
    	throw new RuntimeException("stub");
    }
    /**
     * 
     * @param mac Bytes need to be written.
     * @return false means wirte macaddress fails, otherwise succeed;
     */
    public boolean writeMac(byte[] mac){
    	throw new RuntimeException("stub");
    }

    /**
     * Because writeMac has overloads for byte[] and String, a bare null argument is ambiguous and
     * does not compile. Cast it, as in writeMac((String) null). The same holds for
     * writeSerialNumber.
     */
    public boolean writeMac(String mac){
    	throw new RuntimeException("stub");
    }
    /**
     * get mac string
     * @return  null means getting macaddress fails, otherwise succeed;
     */
    public String getMac(){
    	throw new RuntimeException("stub");
    }
    /**
     * get mac bytes
     * @return null means getting macaddress fails, otherwise succeed;
     */
    public byte[] getMac_Bytes(){
    	throw new RuntimeException("stub");
    }
    /**
     * get mac bytes from usb
     * @return null means getting macaddress from usb fails, otherwise succeed;
     */
    public byte[] getMacFromUSB(){
    	throw new RuntimeException("stub");
    }

    /**
     * Convert hex string to bytes
     * @param src Hex string
     * @return a byte array
     */
    public static byte[] HexString2Bytes(String src){
    	throw new RuntimeException("stub");
    }
    /**
     * bytesToHexString
     *
     * converts byte array to hex string
     * @param bytes:byte array to convert from
     * @return String of hex value of the byte array
     */
    public static String Bytes2HexString(byte[] bytes){
    	throw new RuntimeException("stub");
    }
    /**
     * Write serial number
     * @param serialNumber
     * @return true success else fail
     */
    public boolean writeSerialNumber(byte[] serialNumber){
    	throw new RuntimeException("stub");
    }

    /**
     * Write serial number
     * @param serialNumber
     * @return true success else fail
     */
    public boolean writeSerialNumber(String serialNumber){
    	throw new RuntimeException("stub");
    }
    /**
     * get the serial number in byte
     * @return
     */
    public byte[] getSerialNumber_Bytes(){
    	throw new RuntimeException("stub");
    }
    /**
     * get serial number in string
     * @return
     */
    public String getSerialNumber(){
    	throw new RuntimeException("stub");
    }
    /**
     * write serial number from usb
     * @return false means wirte fails, otherwise succeed;
     */
    public boolean writeSerialNumberFromUSB(){
    	throw new RuntimeException("stub");
    }
    /**
     * 
     * @return false means wirte hdcpkey from usb fails, otherwise succeed;
     */
    public boolean writeHDCPKeyFromUSB() {
    	throw new RuntimeException("stub");
    }

    /**
     * There is only a byte[] form here, unlike writeMac and writeSerialNumber, so
     * writeHDCPKey(null) compiles without a cast.
     */
    public boolean writeHDCPKey(byte[] hdcpKey) {
    	throw new RuntimeException("stub");
    }

    public byte[] getHDCPKey() {
    	throw new RuntimeException("stub");
    }
    /**
     * get hdcpkey from usb
     * @return null means getting hdcpkey from usb fails, otherwise succeed;
     */
    public byte[] getHDCPKeyFromUSB(){
    	throw new RuntimeException("stub");
    }
    /**
     * 
     * @return false means wirte fails, otherwise succeed;
     */
    public boolean writeHDCPandMACFromUSB(){
    	throw new RuntimeException("stub");
    }

    public boolean getAgingMode(){
    	throw new RuntimeException("stub");
    }

    public boolean setAgingMode(boolean on){
    	throw new RuntimeException("stub");
    }

    /**
     * Y, Cb and Cr give the pattern colour as one luma and two chroma components.
     */
    public boolean setVideoPattern(boolean on, int Y, int Cb, int Cr){
    	throw new RuntimeException("stub");
    }
    /**
     * Set White Balance value
     * @param gainandoffset
     * @param wbvalue
     */
	public void setWBGainOffset(GainAndOffset gainandoffset, int wbvalue) {
    	throw new RuntimeException("stub");
    }

	/**
	 * Reads the one value that gainandoffset selects. getAllWBGainOffset returns all six together.
	 */
	public int getWBGainOffset(GainAndOffset gainandoffset) {
    	throw new RuntimeException("stub");
    }

    /**
     * Each instance holds a reference to its enclosing manager. Code outside the class must write
     * manager.new BFTVWhiteBalanceParams(). Fields follow GainAndOffset order: red, green, blue
     * gains, then the same three offsets.
     */
    public class BFTVWhiteBalanceParams {
        public int r_gain;
        public int g_gain;
        public int b_gain;
        public int r_offset;
        public int g_offset;
        public int b_offset;
    }
    public BFTVWhiteBalanceParams getAllWBGainOffset(){
    	throw new RuntimeException("stub");
    }

    /**
     * Arguments follow GainAndOffset order: gains for red, green and blue, then offsets in the
     * same order. All six are int, so swapping two of them still compiles.
     */
    public boolean saveWhiteBalanceParams(int r_gain, int g_gain, int b_gain, int r_offset, int g_offset, int b_offset){
    	throw new RuntimeException("stub");
    }
    /**
     * set the color temperature
     * @param colortemperature
     * @return true success else fail
     */
    public boolean setColorTemperature(EN_BFTV_FACTORY_COLOR_TEMPERATURE colortemperature){
    	throw new RuntimeException("stub");
    }
    /**
     * get the color temperature
     * @return the Same as param of setColorTemperature
     */
    public EN_BFTV_FACTORY_COLOR_TEMPERATURE getColorTemperature(){
    	throw new RuntimeException("stub");
    }
    /**
     * set the over scan source
     * @param source
     * @return true success else fail
     */
    public boolean setOverScanSource(BFTVCommonManager.EN_BFTV_INPUT_SOURCE source){
    	throw new RuntimeException("stub");
    }
    /**
     * get the over scan source
     * @return the Same as param of setOverScanSource
     */
    public BFTVCommonManager.EN_BFTV_INPUT_SOURCE getOverScanSource(){
    	throw new RuntimeException("stub");
    }
    /**
     * enum type of overscan params
     */

    public enum OVERSCAN_TYPE {
        /**
         * Constants follow the field order of BFTVOverscanParams: h_start, v_start, h_position,
         * v_position.
         */
        H_START,
        V_START,
        H_POSITION,
        V_POSITION
    };
    /**
     * set the over scan
     * @param type
     * @param value
     * @return true success else fail
     */
    public boolean setOverScan(OVERSCAN_TYPE type, int value){
    	throw new RuntimeException("stub");
    }

    /**
     * get the over scan
     * @param type
     * @return the Same as param of setOverScan
     */
    public int getOverScan(OVERSCAN_TYPE type){
    	throw new RuntimeException("stub");
    }

    /**
     * This is an inner class like BFTVWhiteBalanceParams, so it needs manager.new
     * BFTVOverscanParams().
     */
    public class BFTVOverscanParams {
        public int h_start;
        public int v_start;
        public int h_position;
        public int v_position;
    }

    public BFTVOverscanParams getAllOverScanParams(){
    	throw new RuntimeException("stub");
    }
    /**
     * set the Hsize of the over scan
     * @param value
     * @return true is success else fail
     */
    public boolean setOverScanHSize(short value){
    	// Takes a short, as do the other overscan size and position setters. An int outside
    	// -32768..32767 wraps when cast, for example (short) 40000 is -25536.
    	throw new RuntimeException("stub");
    }
    /**
     * get the Hsize of the over scan
     * @return the Same as param of setOverScanHSize
     */
    public short getOverScanHSize(){
    	throw new RuntimeException("stub");
    }
    /**
     * get the H position of the over scan
     * @return the H position
     */
    public short getOverScanHPosition(){
    	throw new RuntimeException("stub");
    }
    /**
     * set the value of VSize
     * @param value
     * @return true is success else fail
     */
    public boolean setOverScanVSize(short value){
    	throw new RuntimeException("stub");
    }
    /**
     * get the value of VSize
     * @return the Same as param of setOverScanVSize
     */
    public short getOverScanVSize(){
    	throw new RuntimeException("stub");
    }
    /**
     * set the value of VPosition
     * @param value
     * @return true is success else fail
     */
    public boolean setOverScanVPosition(short value){
    	throw new RuntimeException("stub");
    }
    /**
     * get the value of VPosition
     * @return the Same as param of setOverScanVPosition
     */
    public short getOverScanVPosition(){
    	throw new RuntimeException("stub");
    }
    /**
     * set DDR SSC enable
     * @param on
     * @return
     */
    public boolean setDDRSSCEnable(boolean on){
    	throw new RuntimeException("stub");
    }
    /**
     * get DDR SSC enable
     * @return
     */
    public boolean isDDRSSCEnable(){
    	throw new RuntimeException("stub");
    }
    /**
     * set DDR SSC freq
     * @param freq
     * @return
     */
    public boolean setDDRSSCFreq(int freq){
    	throw new RuntimeException("stub");
    }
    /**
     * get DDR SSC freq
     * @return
     */
    public int getDDRSSCFreq(){
    	throw new RuntimeException("stub");
    }

    /**
     * Overloads are chosen by argument count. This form returns a boolean. The two-argument form
     * takes the current value and a direction and returns an int. setLVDSSSCPercentage has the
     * same pair.
     */
    public boolean setDDRSSCPercentage(int percentage){
    	throw new RuntimeException("stub");
    }
    /**
     * set the percentage of DDR
     * @param oldValue : current percentage value
     * @param isAjustUp : just now you press the left/right button?
     * @return : the percentage value finally
     */
    public int setDDRSSCPercentage(int oldValue, boolean isAjustUp){
    	throw new RuntimeException("stub");
    }

    public int getDDRSSCPercentage(){
    	throw new RuntimeException("stub");
    }
    /**
     * set LVDS SSC enable
     * @param on
     * @return
     */
    public boolean setLVDSSSCEnable(boolean on){
    	throw new RuntimeException("stub");
    }
    /**
     * get LVDS SSC enable
     * @return
     */
    public boolean isLVDSSSCEnable(){
    	throw new RuntimeException("stub");
    }
    /**
     * set LVDS SSC freq
     * @param freq
     * @return
     */
    public boolean setLVDSSSCFreq(int freq){
    	throw new RuntimeException("stub");
    }
    /**
     * get LVDS SSC freq
     * @return
     */
    public int getLVDSSSCFreq(){
    	throw new RuntimeException("stub");
    }

    public boolean setLVDSSSCPercentage(int percentage){
    	throw new RuntimeException("stub");
    }
    /**
     * set the percentage of LVDS
     * @param oldValue : current percentage value
     * @param isAjustUp : just now you press the left/right button?
     * @return : the percentage value finally
     */
    public int setLVDSSSCPercentage(int oldValue, boolean isAjustUp){
    	throw new RuntimeException("stub");
    }

    public int getLVDSSSCPercentage(){
    	throw new RuntimeException("stub");
    }
    /**
     * set URSA MIU enable
     * @param on
     * @return
     */
    public boolean setUrsaMIUEnable(boolean on){
    	throw new RuntimeException("stub");
    }
    /**
     * get URSA MIU enable
     * @return
     */
    public boolean isUrsaMIUEnable(){
    	throw new RuntimeException("stub");
    }
    /**
     * set the modulation of URSA MIU
     * @param span
     * @return
     */
    public boolean setUrsaMIUModulation(int span){
    	throw new RuntimeException("stub");
    }
    /**
     * get the modulation of URSA MIU
     * @return
     */
    public int getUrsaMIUModulation(){
    	throw new RuntimeException("stub");
    }

    public boolean setUrsaMIUPercentage(int percentage){
    	throw new RuntimeException("stub");
    }

    public int getUrsaMIUPercentage(){
    	throw new RuntimeException("stub");
    }

    public boolean setUrsaLVDSEnable(boolean on){
    	throw new RuntimeException("stub");
    }

    public boolean isUrsaLVDSEnable(){
    	throw new RuntimeException("stub");
    }

    public boolean setUrsaLVDSModulation(int span){
    	throw new RuntimeException("stub");
    }

    public int getUrsaLVDSModulation(){
    	throw new RuntimeException("stub");
    }

    public boolean setUrsaLVDSPercentage(int percentage){
    	throw new RuntimeException("stub");
    }

    public int getUrsaLVDSPercentage(){
    	throw new RuntimeException("stub");
    }

    public boolean setPEQFOCoarse(int enPEQIndex, int coarse){
    	throw new RuntimeException("stub");
    }

    public int getPEQFOCoarse(int enPEQIndex){
    	throw new RuntimeException("stub");
    }

    public boolean setPEQFOFine(int enPEQIndex, int fine){
    	throw new RuntimeException("stub");
    }

    public int getPEQFOFine(int enPEQIndex){
    	throw new RuntimeException("stub");
    }

    public boolean setPEQGain(int enPEQIndex, int gain){
    	throw new RuntimeException("stub");
    }

    public int getPEQGain(int enPEQIndex){
    	throw new RuntimeException("stub");
    }

    public boolean setPEQQ(int enPEQIndex, int q){
    	throw new RuntimeException("stub");
    }

    public int getPEQQ(int enPEQIndex){
    	throw new RuntimeException("stub");
    }

    public boolean setPEQSet(int enPEQIndex){
    	throw new RuntimeException("stub");
    }

	public boolean setEnvironment(String environment, String def) {
    	throw new RuntimeException("stub");
    }

	public boolean setUartOnoff(boolean onoff) {
    	throw new RuntimeException("stub");
    }

	/**
	 * This has no access modifier, so only code in com.obtetor.middleware.tv can call it, while
	 * setUartOnoff is public.
	 */
	boolean getUartOnoff() {
    	throw new RuntimeException("stub");
    }

	public boolean upgradeMBootByUSB(String fileName){
    	throw new RuntimeException("stub");
    }

	public boolean upgradeFirmware(String fileName) {
    	throw new RuntimeException("stub");
    }

	public boolean upgradePQByUSB() {
    	throw new RuntimeException("stub");
    }

    public boolean setTestPattern(EN_BFTV_PATTERN_TYPE type) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_PATTERN_TYPE getTestPattern() {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_DDP_MOUNT_MODE getDDPMountMode() {
    	throw new RuntimeException("stub");
    }

    public int getDDPVerticalKeystone() {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_DDP_ASPECT_RATIO_MODE getDDPAspectRatioMode() {
    	throw new RuntimeException("stub");
    }

    public int getDDPBacklight() {
    	throw new RuntimeException("stub");
    }

    /**
     * Takes its own Context, separate from the one passed to getInstance.
     */
    public void installPackage(Context context, File packageFile) {
    	throw new RuntimeException("stub");
    }

    public boolean upgradeSystemByUSB() {
    	throw new RuntimeException("stub");
    }

    /**
     * Selects a single channel for setWBGainOffset and getWBGainOffset. Its order matches the
     * parameters of saveWhiteBalanceParams.
     */
    public static enum GainAndOffset {
        REDGAIN,
        GREENGAIN,
        BLUEGAIN,
        REDOFFSET,
        GREENOFFSET,
        BLUEOFFSET
    }

    public static enum MODEL_CODE_TYPE{
        MODEL_CODE_SERIAL_NUM,
        MODEL_CODE_MAC,
        MODEL_CODE_HDCP_KEY
    }

    /**
     * BFTVPictureManager.EN_BFTV_COLOR_TEMPERATURE_MODE calls its middle constant STANDARD, so
     * converting by name fails there: valueOf("NATURE") throws IllegalArgumentException. Ordinals
     * 0 to 2 do line up.
     */
    public static enum EN_BFTV_FACTORY_COLOR_TEMPERATURE {
        COLD,    //Cold
        NATURE,  //Nature
        WARM,    //Warm
    }

    public enum EN_BFTV_FACTORY_CURVE_TYPE
    {
        VOLUME,
        BRIGHTNESS,
        CONTRAST,
        SATURATION,
        SHARPNESS,
        HUE,
        BACKLIGHT,
    };

    /**
     * Same names and order as BFTVSoundManager.EN_BFTV_SOUND_MODE, but a separate type. Converting
     * needs valueOf(mode.name()) or an ordinal lookup.
     */
    public enum EN_BFTV_FACTORY_SOUND_MODE {
        STANDARD,  //Standard
        MUSIC,  //Music
        SPORT,   //Sport
    }

    /**
     * Same constants as EN_BFTV_FACTORY_CURVE_TYPE minus VOLUME, so every ordinal is one lower
     * here. BRIGHTNESS is 0 here and 1 there.
     */
    public enum EN_BFTV_FACTORY_PICTURE_SUB_MODE {
        BRIGHTNESS,
        CONTRAST,
        SATURATION,
        SHARPNESS,
        HUE,
        BACKLIGHT,
    }

    public enum EN_BFTV_FACTORY_ADC_SOURCE {
        VGA,  //VGA
        YPBPR_SD,  //YPBPR SD
        YPBPR_HD,   //YPBPR HD
    }

    public enum EN_BFTV_PATTERN_TYPE {
        OFF,
        WHITE,
        RED,
        GREEN,
        BLUE,
        BLACK
    }

    public enum EN_BFTV_DDP_ASPECT_RATIO_MODE {
        RATIO_4_3,
        RATIO_16_9,
    }

    public enum EN_BFTV_DDP_MOUNT_MODE {
        NORMAL_FRONT,
        LIFT_FRONT,
        NORMAL_REAR,
        LIFT_REAR,
    }

    /**
     * These path checks are static and need no manager instance.
     */
    public static boolean isUdisk(String curPath){
    	throw new RuntimeException("stub");
    }

    public static boolean isSdcard(String curPath){
    	throw new RuntimeException("stub");
    }

    public static boolean isMediaPart(String curPath)
    {
    	throw new RuntimeException("stub");
    }
}
