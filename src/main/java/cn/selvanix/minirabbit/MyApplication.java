package cn.selvanix.minirabbit;

import android.app.Application;

import cn.selvanix.minirabbit.entity.BackpackItem;
import cn.selvanix.minirabbit.entity.CloudBackpack;
import cn.selvanix.minirabbit.entity.Config;
import cn.selvanix.minirabbit.entity.LocalBackpack;
import cn.selvanix.minirabbit.entity.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;

import api.RabbitApi;
import api.ResponseCallback;

/**
 * The application. Screens hand objects to each other through the fields here (the backpack or
 * mail being edited, the selected slot), and the server config and user are kept here once loaded.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    private Config config;//服务器配置，未加载时为 null
    private User user;//当前用户，未登录时为 null
    private BackpackItem selectedItem;//正在编辑的背包格子
    private CloudBackpack cloudBackpack;//正在编辑的云端背包
    private LocalBackpack localBackpack;//正在编辑的本地背包
    private JSONArray emails;//当前邮件列表
    private JSONObject editEmail;//正在编辑的邮件
    private boolean iconEnabled = true;//物品列表是否显示图标

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        loadConfig();
        loadUser();
    }

    /**
     * Only code 1000 sets the config and then syncs the item table. A failed request leaves it null.
     */
    private void loadConfig() {
        RabbitApi.getConfig(new ResponseCallback<JSONObject>() {
            @Override
            public void onNext(JSONObject object) {
                if (object.getInteger("code") != 1000) return;
                setConfig(JSON.parseObject(object.getString("data"), Config.class));
                EditBackpackActivity.syncItemsVersion();
            }
        });
    }

    /**
     * Only code 3000 sets the user, as in BuyActivity.
     */
    private void loadUser() {
        RabbitApi.getUserInfo(new ResponseCallback<JSONObject>() {
            @Override
            public void onNext(JSONObject object) {
                if (object.getInteger("code") != 3000) return;
                setUser(JSON.parseObject(object.getString("data"), User.class));
            }
        });
    }

    public CloudBackpack getCloudBackpack() {
        return cloudBackpack;
    }

    public Config getConfig() {
        return config;
    }

    public JSONObject getEditEmail() {
        return editEmail;
    }

    public JSONArray getEmails() {
        return emails;
    }

    public LocalBackpack getLocalBackpack() {
        return localBackpack;
    }

    public BackpackItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Named getUserInfo, not getUser: Context already has a getUser() returning UserHandle, and a
     * subclass may not declare one with another return type.
     */
    public User getUserInfo() {
        return user;
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public void setCloudBackpack(CloudBackpack cloudBackpack) {
        this.cloudBackpack = cloudBackpack;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setEditEmail(JSONObject editEmail) {
        this.editEmail = editEmail;
    }

    public void setEmails(JSONArray emails) {
        this.emails = emails;
    }

    public void setIconEnabled(boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
    }

    public void setLocalBackpack(LocalBackpack localBackpack) {
        this.localBackpack = localBackpack;
    }

    public void setSelectedItem(BackpackItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
