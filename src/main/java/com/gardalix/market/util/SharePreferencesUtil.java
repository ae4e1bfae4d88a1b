/*
 * Persists app settings, profile fields, two store slots and cart state as key/value pairs, one
 * save/read method pair per key. Every save passes the Application and a fixed key to
 * Util.writePreferences. Every read queries the default SharedPreferences for that same key and
 * returns a fixed fallback when the key is absent. savePerson, clearCache, clearBuyCar and
 * clearAct are built from the single-key savers and write groups of keys one after another.
 * Several keys are written by more than one method, so the last writer decides what the reader
 * sees.
 */
package com.gardalix.market.util;

import android.app.Application;
import android.preference.PreferenceManager;

import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.PersonDataBean;

public class SharePreferencesUtil {
    /**
     * Created lazily by getInstance and never reset, so one instance serves the whole process; it
     * is the only field the class has.
     */
    private static SharePreferencesUtil me;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static SharePreferencesUtil getInstance() {
        if (null == me) {
            me = new SharePreferencesUtil();
        }
        return me;
    }


    /**
     * Looked up anew on every save and read rather than cached, so BaseApplication.getInstance()
     * must already return the Application before any method here is used.
     */
    public Application getApplication() {
        return BaseApplication.getInstance();
    }


    /**
     * clearBuyCar resets this key to an empty string, which is also what readDj returns for a key
     * that was never written, so a cleared value and an unset value read the same.
     */
    public void saveDj(String dj) {
        Util.writePreferences(getApplication(), "dj", dj);
    }

    public String readDj() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("dj", "");
    }

    /**
     * Saved as an int; readDjid falls back to 0, the same value clearBuyCar writes.
     */
    public void saveDjid(int djid) {
        Util.writePreferences(getApplication(), "djid", djid);
    }

    public int readDjid() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("djid", 0);
    }

    public void saveCoupon(String coupon) {
        Util.writePreferences(getApplication(), "coupon", coupon);
    }

    public String readCoupon() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("coupon", "");
    }

    /**
     * Read back by readCouponid further down, which defaults to 0 when the key is missing.
     */
    public void saveCouponid(int couponid) {
        Util.writePreferences(getApplication(), "couponid", couponid);
    }

    /**
     * The keys ending in "1" form a second store slot, kept apart from the unsuffixed storeid and
     * storename keys.
     */
    public String readStoreId1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("storeid1", "");
    }

    public void savestoreid1(String storeid) {
        Util.writePreferences(getApplication(), "storeid1", storeid);
    }

    public String readStoreName1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("storename1", "");
    }

    /**
     * Writes the name and five address parts to six separate "1"-suffixed keys, each read back by
     * its own readXxx1 method; nothing here checks that the six values belong together.
     */
    public void savestoreName1(String storename, String provinceName1, String cityName1, String districtName1, String blockName1, String details1) {
        Util.writePreferences(getApplication(), "storename1", storename);
        Util.writePreferences(getApplication(), "provinceName1", provinceName1);
        Util.writePreferences(getApplication(), "cityName1", cityName1);
        Util.writePreferences(getApplication(), "districtName1", districtName1);
        Util.writePreferences(getApplication(), "blockName1", blockName1);
        Util.writePreferences(getApplication(), "details1", details1);
    }

    public String readDetails1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("details1", "");
    }

    public String readProvinceName1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("provinceName1", "");
    }

    public String readCityName1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("cityName1", "");
    }

    public String readDistrictName1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("districtName1", "");
    }

    public String readBlockName1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("blockName1", "");
    }

    /**
     * Unlike every other string read here, a missing storeid yields the fixed non-empty string
     * "9999999" rather than "", so an empty-string test cannot detect an unset store.
     */
    public String readStoreId() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("storeid", "9999999");
    }

    public void savestoreid(String storeid) {
        Util.writePreferences(getApplication(), "storeid", storeid);
    }

    public String readStoreName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("storename", "");
    }

    /**
     * provinceName and cityName are the same keys that saveProvinceName and saveCityName use, so
     * whichever of them runs last wins, and clearCache also blanks this store's province and city.
     */
    public void savestoreName(String storename, String provinceName, String cityName, String districtName, String blockName, String details) {
        Util.writePreferences(getApplication(), "storename", storename);
        Util.writePreferences(getApplication(), "provinceName", provinceName);
        Util.writePreferences(getApplication(), "cityName", cityName);
        Util.writePreferences(getApplication(), "districtName", districtName);
        Util.writePreferences(getApplication(), "blockName", blockName);
        Util.writePreferences(getApplication(), "details", details);
    }

    /**
     * Returns "" until savestoreName has written the details key.
     */
    public String readDetails() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("details", "");
    }

    /**
     * Reflects whichever of savestoreName or saveProvinceName wrote the key last.
     */
    public String readProvinceName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("provinceName", "");
    }

    public String readCityName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("cityName", "");
    }

    public String readDistrictName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("districtName", "");
    }

    public String readBlockName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("blockName", "");
    }

    public int readCouponid() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("couponid", 0);
    }

    /**
     * Part of the order state that clearBuyCar resets to an empty string.
     */
    public void saveOrderTip(String tip) {
        Util.writePreferences(getApplication(), "ordertip", tip);
    }

    public String readOrderTip() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("ordertip", "");
    }

    /**
     * Also written by savePerson, which passes the bean's pay password field.
     */
    public void savePsw(String psw) {
        Util.writePreferences(getApplication(), "psw", psw);
    }

    public String readPsw() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("psw", "");
    }

    /**
     * Kept as a string rather than a boolean; readIsCard returns "" when nothing has been saved.
     */
    public void saveIsCard(String iscard) {
        Util.writePreferences(getApplication(), "iscard", iscard);
    }

    public String readIsCard() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("iscard", "");
    }

    //保存数据
    public void savePerson(PersonDataBean data) {
        //基本数据
        saveNickName(data.getName());
        // Together with the nickname above, savePerson writes seven keys one at a time: nickname,
        // sex, icon1, born, ispush, psw and iscard. Each getter's result is passed through
        // unchecked.
        saveSex(data.getSex());

        // Stored under "icon1", the key that readIcon reads.
        saveIcon(data.getHeadImg());
        // Stored under "born", the key that readBirthday reads.
        saveBirthday(data.getBirthday());
        saveIsPush(data.getIsPush());
        savePsw(data.getPayPassword());
        saveIsCard(data.getIsCard());

    }


    /**
     * Stores the given string as a whole under "history", replacing any earlier value rather than
     * appending to it.
     */
    public void saveHistorySearch(String history) {
        Util.writePreferences(getApplication(), "history", history);
    }

    public String readHistorySearch() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("history", "");
    }

    /**
     * Read back by readAct1, which returns 0 when the key is absent.
     */
    public void saveAct1(int data) {
        Util.writePreferences(getApplication(), "act1", data);
    }

    public int readAct1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("act1", 0);
    }

    public void saveAct2(int data) {
        Util.writePreferences(getApplication(), "act2", data);
    }

    public int readAct2() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("act2", 0);
    }

    /**
     * Writes 0 to both act keys, the same value their readers return for absent keys, so cleared
     * and unset look alike.
     */
    public void clearAct() {
        saveAct1( 0);
        saveAct2( 0);
    }

    //保存购物车内容
    public void saveBuyProducts(String products) {
        // Replaces the whole cart string; readBuyProduct returns "" both after clearBuyCar and
        // before the first save.
        Util.writePreferences(getApplication(), "buyproduct", products);
    }

    public String readBuyProduct() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("buyproduct", "");
    }

    //保存购物车数量
    public void saveBuySum(int number) {
        // The count is stored apart from the products string, so the two match only when both are
        // updated; clearBuyCar resets both together.
        Util.writePreferences(getApplication(), "buysum", number);
    }

    public int readBuySum() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("buysum", 0);
    }



    //保存推送次数
    public void savePushNum(int number) {
        Util.writePreferences(getApplication(), "pushnumber", number);
    }

    public int readPushNum() {

        // Defaults to 5 when nothing has been saved, while most other int reads here default to 0.
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("pushnumber", 5);
    }

    //保存数据
    public void saveData(String data) {
        Util.writePreferences(getApplication(), "data", data);
    }

    public String readData() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("data", "");
    }

    //保存联系历史
    public void saveHistory(String phone) {
        // Uses the key "contacthistory", which is separate from the search history stored under
        // "history".
        Util.writePreferences(getApplication(), "contacthistory", phone);
    }

    public String readHistory() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("contacthistory", "");
    }


    //保存阅读的消息
    public void saveMessageRead(String read) {
        Util.writePreferences(getApplication(), "messageread", read);
    }

    public String readMessageRead() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("messageread", "");
    }

    //保存用户账号
    public void saveUid(String uid) {
        Util.writePreferences(getApplication(), "uid", uid);
    }

    public String readUid() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("uid", "");
    }

    //保存用户是否同意推送信息
    public void saveIsPush(String ispush) {
        // Stored as a string, whereas the message-push flag below is stored as an int.
        Util.writePreferences(getApplication(), "ispush", ispush);
    }

    public String readIsPush() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("ispush", "");
    }
    //保存用户是否同意通知信息推送
    public void saveIsMsgPush(int ispush) {
        Util.writePreferences(getApplication(), "ismessagepush", ispush);
    }

    public int readIsMsgPush() {

        // Defaults to 1 when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getInt("ismessagepush", 1);
    }


    public void saveBind(String bind) {
        Util.writePreferences(getApplication(), "bind", bind);
    }

    public String readBind() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("bind", "");
    }


    //保存昵称
    public void saveNickName(String nickname) {
        Util.writePreferences(getApplication(), "nickname", nickname);
    }

    public String readNickName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("nickname", "");
    }


    //保存单位
    public void saveDanwei(String danwei) {
        Util.writePreferences(getApplication(), "danwei", danwei);
    }

    public String readDanwei() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("danwei", "");
    }

    //保存部门
    public void saveBumen(String bumen) {
        Util.writePreferences(getApplication(), "bumen", bumen);
    }

    public String readBumen() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("bumen", "");
    }


    //保存头像
    public void saveIcon(String icon) {
        Util.writePreferences(getApplication(), "icon1", icon);
    }

    public String readIcon() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("icon1", "");
    }

    //保存年龄
    public void saveAge(String age) {
        Util.writePreferences(getApplication(), "age", age);
    }

    public String readAge() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("age", "");
    }

    //保存生日
    public void saveBirthday(String birthday) {
        Util.writePreferences(getApplication(), "born", birthday);
    }

    public String readBirthday() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("born", "");
    }

    //保存手机号码
    public void saveMobile(String mobile) {
        Util.writePreferences(getApplication(), "mobile", mobile);
    }

    public String readMobile() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("mobile", "");
    }

    //保存默认地址
    public void saveDefaultAddress(String defaultaddress) {
        Util.writePreferences(getApplication(), "defaultaddress", defaultaddress);
    }

    public String readDefaultAddress() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("defaultaddress", "");
    }

    public void saveDefaultContact(String contact) {
        Util.writePreferences(getApplication(), "defaultcontact", contact);
    }

    public String readDefaultContact() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("defaultcontact", "");
    }


    //保存地址ID
    public void saveAddressId(String addressid) {
        Util.writePreferences(getApplication(), "addressid", addressid);
    }

    public String readAddressId() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("addressid", "");
    }


    //保存藉貫的ID
    public void saveProvinceId(String province_id) {
        // clearCache resets this key to an empty string.
        Util.writePreferences(getApplication(), "province_id", province_id);
    }

    public String readProvinceId() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("province_id", "");
    }

    //保存藉貫的Name
    public void saveProvinceName(String provinceName) {
        // Shares the provinceName key with savestoreName; the value is read back through
        // readProvinceName.
        Util.writePreferences(getApplication(), "provinceName", provinceName);
    }


    //保存藉貫的城市Name
    public void saveCityName(String cityName) {
        // Shares the cityName key with savestoreName; the value is read back through readCityName.
        Util.writePreferences(getApplication(), "cityName", cityName);
    }


    //保存用戶性別
    public void saveSex(String sex) {
        Util.writePreferences(getApplication(), "sex", sex);
    }

    /**
     * Reads the "sex" key written by saveSex and by savePerson.
     */
    public String readSexCode() {

        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("sex", "");
    }


    //保存余額
    public void saveMoney(String money) {
        // Stored as text, so any numeric parsing is left to the caller; clearCache resets it to
        // "".
        Util.writePreferences(getApplication(), "money", money);
    }

    public String readMoney() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("money", "");
    }

    //保存积分
    public void saveScore(String score) {
        Util.writePreferences(getApplication(), "score", score);
    }

    public String readScore() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("score", "");
    }

    public void saveVipLevel(String vipLevel) {
        Util.writePreferences(getApplication(), "vipLevel", vipLevel);
    }

    public String readVipLevel() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication())
                .getString("vipLevel", "");
    }

    public void clearCache() {

        // Writes empty strings instead of removing keys, so each reader returns "" just as for a
        // never-set key. Only these eleven keys are blanked; mobile, born, psw, ispush and the
        // store keys keep their values.
        saveScore("");
        saveVipLevel("");
        saveMoney("");
        saveUid("");
        saveSex("");
        // Blanking cityName and provinceName also clears the city and province saved by
        // savestoreName, because they share those keys.
        saveCityName("");
        saveProvinceName("");
        saveProvinceId("");
        saveAge("");
        saveIcon("");
        saveNickName("");
    }

    public void clearBuyCar() {
        // Resets the seven cart and order keys to "" or 0, matching each reader's fallback, so
        // afterwards the cart reads as if it was never filled.
        saveBuyProducts("");
        saveBuySum(0);
        saveOrderTip("");
        saveDj("");
        saveDjid(0);
        saveCoupon("");
        saveCouponid(0);
    }
}
