/*
 * Lists the mail entries stored in the current account's JSON file and opens a detail screen to
 * add or edit one. On creation it checks that a game path and account id are set, then loadEmails
 * reads and parses the file and publishes the array through MyApplication.instance for the detail
 * screen. It then either launches the detail screen for a new entry or rebuilds the list adapter.
 * When the detail screen reports resultOk the list is reloaded from disk, and on destroy the
 * shared array and selected entry are cleared.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.AccountPrefs;
import util.DataStore;
import util.HexUtils;

import cn.selvanix.minirabbit.adapter.MiniEmailAdapter;
import cn.selvanix.minirabbit.databinding.ActivityEditEmailBinding;
import cn.selvanix.minirabbit.entity.MnEmailFile;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditEmailActivity extends RabbitActivity {

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires; results arrive in onDetailResult.
     */
    public final ActivityResultLauncher<Intent> editDetailLauncher =
            registerForActivityResult(new ActivityResultContractImpl(), this::onDetailResult);

    public ActivityEditEmailBinding binding;

    private void onBackClick(View view) {

        finish();
    }

    private void onAddClick(View view) {

        // Adding still reads the file first, because the detail screen appends to the array that
        // loadEmails publishes.
        loadEmails(true);
    }

    private void onDetailResult(Intent intent) {
        if (intent == null)
        {
            return;
        }
        // Only a result carrying resultOk=true triggers a reload; backing out of the detail screen
        // leaves the list as it is.
        if (intent.getBooleanExtra("resultOk",false))
        {
            loadEmails(false);
        }
    }

    /**
     * Unlike loadEmails, which returns silently, this reports a missing platform path or account
     * id and closes the screen.
     */
    public final void checkAccountAndLoad() {

        String nowPlatform = AccountPrefs.getGamePath();
        String nowUserId = AccountPrefs.getMiniId();
        if (nowPlatform == null) {
            Toast.makeText(this, "未设置平台！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (nowUserId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadEmails(false);
    }

    public final void bindClickListeners() {

        binding.finishActivity.setOnClickListener(this::onBackClick);
        binding.addEmail.setOnClickListener(this::onAddClick);
    }

    public final void loadEmails(boolean isAdd) {
        String nowPlatform = AccountPrefs.getGamePath();
        String nowUserId = AccountPrefs.getMiniId();
        if (nowPlatform == null || nowUserId == null) {
            return;
        }

        try {
            // For account id 123 the file is the platform path joined with /data/u123.acm.
            String mailPath = HexUtils.joinPath(nowPlatform, "/data/u" + nowUserId + ".acm");
            JSONArray emails = JSON.parseArray(DataStore.readFile(mailPath));
            // A null parse result becomes an empty array, so the detail screen has a list to
            // append to.
            emails = (emails == null) ? new JSONArray() : emails;

            // EditEmailDetailActivity checks this array in readIntentArgs and writes the whole of
            // it back in saveEmail.
            MyApplication.instance.setEmails(emails);

            if (isAdd) {
                editDetailLauncher.launch(new Intent(this, EditEmailDetailActivity.class));
                return;
            }

            List<MnEmailFile> dataList = new ArrayList<>();

            for (Object object : emails) {
                MnEmailFile mnEmailFile = new MnEmailFile();
                JSONObject emailJson = (JSONObject) object;
                mnEmailFile.setTitle(emailJson.getString("title"));
                mnEmailFile.setContent(emailJson.getString("content"));
                dataList.add(mnEmailFile);
            }

            BaseQuickAdapter<MnEmailFile, BaseViewHolder> adapter;

            // List positions equal array indexes because dataList is built from emails one-to-one
            // and in order.
            JSONArray emailArray = emails;
            adapter = new MiniEmailAdapter(dataList) {
                @Override
                public void onItemSelected(int position) {
                    super.onItemSelected(position);
                    // The selected object and its index are handed over so saveEmail replaces that
                    // exact slot.
                    MyApplication.instance.setEditEmail(emailArray.getJSONObject(position));
                    editDetailLauncher.launch(new Intent(EditEmailActivity.this,
                            EditEmailDetailActivity.class).putExtra("isEditEmail",true)
                            .putExtra("emailPosition",position));

                }
            };

            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            binding.mRecyclerView.setLayoutManager(layout);
            binding.mRecyclerView.setAdapter(adapter);

            adapter.setEmptyView(R.layout.list_item_no_data);

            View footer = getLayoutInflater().inflate(R.layout.footer_view,
                    binding.mRecyclerView,
                    false);
            adapter.addFooterView(footer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // binding must be set first, because loadEmails fills binding.mRecyclerView.
        checkAccountAndLoad();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared state makes a later detail screen without a fresh load fail its
        // parameter check instead of editing old data.
        MyApplication.instance.setEmails(null);
        MyApplication.instance.setEditEmail(null);
    }

}
