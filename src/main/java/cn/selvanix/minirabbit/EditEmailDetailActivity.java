/*
 * Edits one mail entry as JSON text, either a new one or an existing entry chosen in the list, and
 * writes the whole mail array back to the account file. The text in jsonText is the single source
 * of truth: form fields, switches and item actions each parse it, change one key and print it
 * again, while saveEmail parses it once more and stores it in the shared array from
 * MyApplication.instance, at editPosition or at the end. readIntentArgs must run before initViews,
 * which depends on isEditMode and the shared entry. Item removal reads the item catalog on a
 * worker thread and shows its list on the UI thread.
 */
package cn.selvanix.minirabbit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import util.AccountPrefs;
import util.DataStore;
import util.HexUtils;
import common.TextWatcherAdapter;

import cn.selvanix.minirabbit.adapter.AdapterViewPager;
import cn.selvanix.minirabbit.adapter.MyAdapter;
import cn.selvanix.minirabbit.adapter.TextAdapter;
import cn.selvanix.minirabbit.databinding.ActivityEditEmailDetailBinding;
import cn.selvanix.minirabbit.entity.Item;
import cn.selvanix.minirabbit.entity.MnEmail;
import cn.selvanix.minirabbit.entity.MnEmailItem;
import cn.selvanix.minirabbit.entity.MyText;
import cn.selvanix.minirabbit.popup.ListDialogPopup;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bitvale.switcher.SwitcherX;

import com.lxj.xpopup.XPopup;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import com.blankj.utilcode.util.StringUtils;

public class EditEmailDetailActivity extends RabbitActivity {

    public EditText titleInput;
    public TextView itemCountText;
    public EditText idInput;
    public EditText numInput;
    public SwitcherX switchRead;

    public ActivityEditEmailDetailBinding binding;


    public EditText contentInput;
    public SwitcherX switchTaken;
    public EditText jsonText;
    /**
     * Index into the shared mail array, used only when isEditMode is true.
     */
    public int editPosition;
    public boolean isEditMode = false;

    /**
     * Registered at construction, before the activity starts; the chosen item id comes back in
     * onItemResult.
     */
    public final ActivityResultLauncher<Intent> itemSelectLauncher =
            registerForActivityResult(new ActivityResultContractImpl(), this::onItemResult);

    private void showFormatError()
    {
        Toast.makeText(this, "格式化json数据失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on a worker thread (see startLoadItems), so UI work goes through runOnUiThread. Every
     * item gets a label in order, an id missing from the item catalog without a name, so texts
     * and itemsJson stay in step.
     */
    private void loadItemsFromJson() {

        try {
            JSONObject gameItems = JSON.parseObject(DataStore.readFile(DataStore.ITEMS_DATA));
            List<MyText> texts = new ArrayList<>();
            List<Item> items = JSON.parseArray(gameItems.getString("item"), Item.class);
            // The current editor text is parsed, so unsaved edits made in the code view are what
            // get listed.
            JSONArray itemsJson = JSON.parseObject(jsonText.getText().toString()).getJSONArray("items");

            if (itemsJson.size() > 0) {
                for (Object itemJson : itemsJson) {

                    // An empty or missing catalog ends the loop before any label is added.
                    if (items==null||items.size() <= 0)
                    {
                        break;
                    }

                    JSONObject entry = (JSONObject) itemJson;
                    // getInteger yields an Integer, so a missing id or count fails on unboxing and
                    // the exception ends up in showParseError.
                    int id = entry.getInteger("id");
                    int number = entry.getInteger("count");
                    String label = String.valueOf(id);
                    for (Item item : items)
                    {
                        if (item.getId()==id)
                        {
                            // For example id 12 whose catalog name is N becomes the label "12-N".
                            label = id + "-" + item.getName();
                            break;
                        }
                    }
                    texts.add(new MyText(number,label));
                }

                showItemsDialog(itemsJson,texts);

            } else {
                // An empty items array skips the dialog and only shows a zero count.
                runOnUiThread(() -> itemCountText.setText("0个物品"));
            }
        } catch (Exception e) {
            showParseError();
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread; each tap closes the popup and removes one item.
     */
    private void showRemoveItemDialog(List<MyText> texts, JSONArray itemsJson) {
        ListDialogPopup<MyText> showDialog = new ListDialogPopup<MyText>(getActivityContext(), "点击移除物品")
        {
            @Override
            public MyAdapter<MyText> getMyAdapter() {
                ListDialogPopup<MyText> popup = this;

                return new TextAdapter(texts,true)
                {
                    @Override
                    public void onItemSelected(MyText item) {
                        popup.dismiss();

                        // getItemPosition maps the tapped entry back to its index, which matches
                        // itemsJson because texts was built in the same order; itemsJson was
                        // parsed from the editor, so putField must write it back for the removal
                        // to take effect.
                        itemsJson.remove(this.getItemPosition(item));
                        itemCountText.setText(itemsJson.size()+"个物品");

                        putField("items",itemsJson);
                        Toast.makeText(EditEmailDetailActivity.this,"移除成功！",Toast.LENGTH_SHORT).show();
                    }
                };
            }
        };

        new XPopup.Builder(getActivityContext())
                .destroyOnDismiss(true)
                .asCustom(showDialog)
                .show();
    }

    /**
     * Milliseconds are divided by 1000 and cast to int, e.g. 1,700,000,000,123 ms gives
     * 1,700,000,000.
     */
    public static Integer toUnixSeconds(Date date) {

        return (int) (date.getTime()/1000);
    }

    private void onCancelClick(View view) {

        finish();
    }

    private void onSelectItemClick(View view) {
        openItemSelector();
    }

    private void onAddItemClick(View view) {
        addItem();
    }

    private void onEditItemsClick(View view) {
        startLoadItems();
    }

    /**
     * The switch listener has a Kotlin Unit result type, so the method returns null.
     */
    private Unit onReadChanged(Boolean checked) {
        putField("have_read",checked);
        return null;
    }

    private Unit onTakenChanged(Boolean checked) {
        putField("have_taken",checked);
        return null;
    }

    private void onSaveClick(View view) {
        saveEmail();
    }

    private void onItemResult(Intent intent) {
        if (intent == null)
        {
            return;
        }

        boolean isSelected = intent.getBooleanExtra("resultOk",false);
        // The id defaults to 0, so a result with no id or a non-positive id leaves idInput
        // unchanged.
        int itemId = intent.getIntExtra("resultItemId",0);

        if (isSelected&&itemId>0)
        {
            idInput.setText(String.valueOf(itemId));
        }
    }

    /**
     * Re-parses the editor text for every change, so edits typed in the code view are kept; if the
     * text is not valid JSON the change is dropped and an error toast is shown.
     */
    public final void putField(String key, Object value)
    {
        try {
            JSONObject json = JSON.parseObject(jsonText.getText().toString());
            json.put(key,value);
            // The same three serializer features are used everywhere this JSON is printed, so the
            // code view keeps one format.
            jsonText.setText(json.toString(
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat));
        } catch (Exception e) {
            showParseError();
            e.printStackTrace();
        }
    }

    /**
     * Each character is a lowercase letter or a digit with equal chance, e.g. length 4 may give
     * "a7k2"; a new Random is created per call.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            if (random.nextInt(2) == 0) {
                sb.append((char) ('a' + random.nextInt(26)));
            } else {
                sb.append(random.nextInt(10));
            }
        }
        return sb.toString();
    }

    /**
     * The editor text is taken as the final entry, and the whole shared array is written to the
     * same path EditEmailActivity read.
     */
    public final void saveEmail() {

        String nowPlatform = AccountPrefs.getGamePath();
        String nowUserId = AccountPrefs.getMiniId();
        if (nowPlatform == null || nowUserId == null) {
            return;
        }
        String mailPath = HexUtils.joinPath(nowPlatform, "/data/u" + nowUserId + ".acm");

        try {
            JSONObject emailJson = JSON.parseObject(jsonText.getText().toString());
            if (isEditMode) {
                // Replacing depends on this being the array the list screen loaded, so
                // editPosition still points at the chosen entry.
                MyApplication.instance.getEmails().set(editPosition, emailJson);
            } else {
                MyApplication.instance.getEmails().add(emailJson);
            }
            DataStore.writeFile(mailPath,MyApplication.instance.getEmails().toString(
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat));

            String tips = isEditMode ? "修改成功！" : "保存成功！";
            Toast.makeText(this,tips,Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            // resultOk tells the list screen to reload from disk.
            intent.putExtra("resultOk",true);
            setResult(Activity.RESULT_OK,intent);
            finish();

        } catch (Exception e) {
            // On any exception the screen stays open with the text unchanged.
            e.printStackTrace();
            Toast.makeText(this,"保存失败！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a logged-in VIP user reaches the item picker; others get a toast.
     */
    public final void openItemSelector() {

        if (MyApplication.instance.getUserInfo() == null) {
            Toast.makeText(MyApplication.instance, "未登录！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "高级会员功能！", Toast.LENGTH_SHORT).show();
        } else {
            itemSelectLauncher.launch(new Intent(this, ItemsActivity.class).putExtra("isAddItem",true));
        }
    }

    /**
     * Posts to the UI thread so that loadItemsFromJson can report errors from its worker thread.
     */
    public final void showParseError()
    {
        runOnUiThread(this::showFormatError);
    }

    public final void startLoadItems()
    {
        // The catalog read and parse run off the UI thread.
        new Thread(this::loadItemsFromJson).start();
    }

    public final void showItemsDialog(JSONArray itemsJson, List<MyText> texts)
    {
        runOnUiThread(()->showRemoveItemDialog(texts,itemsJson));
    }

    /**
     * Finishes when the shared array is missing, or in edit mode when no entry was selected, as
     * after EditEmailActivity.onDestroy cleared them.
     */
    public final void readIntentArgs() {
        Intent intent = getIntent();
        isEditMode = intent.getBooleanExtra("isEditEmail", false);
        editPosition = intent.getIntExtra("emailPosition", 0);

        if (MyApplication.instance.getEmails() == null || (isEditMode && MyApplication.instance.getEditEmail() == null)) {
            Toast.makeText(this, "获取参数失败！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityEditEmailDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentArgs();
        // finish() does not stop onCreate, so this check keeps initViews from using missing shared
        // data.
        if (isFinishing()) return;
        initViews();
    }

    /**
     * An empty number field means a count of 1, and both fields must parse as int; for example id
     * "12" with an empty number adds an item with id 12 and count 1.
     */
    public final void addItem() {

        MnEmailItem item = new MnEmailItem();
        int number;

        if (StringUtils.isEmpty(idInput.getText().toString())) {
            Toast.makeText(this, "请输入物品Id！", Toast.LENGTH_SHORT).show();
            return;
        }

        //数量为空设为默认1 否则就为用户输入的
        try {
            number = numInput.getText().toString().length() > 0 ? Integer.parseInt(numInput.getText().toString()) : 1;
            item.setId(Integer.parseInt(idInput.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "物品Id或数量格式错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        item.setCount(number);

        try {
            JSONObject emailJson = JSON.parseObject(jsonText.getText().toString());
            JSONArray items = emailJson.getJSONArray("items");
            // The MnEmailItem object is serialized together with the rest when the text is printed
            // again below.
            items.add(item);
            itemCountText.setText(items.size()+"个物品");

            //刷新json文本框数据
            jsonText.setText(emailJson.toString(
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat));

            // Inputs are cleared only after the text update succeeded, so a failed add keeps what
            // was typed.
            idInput.setText("");
            numInput.setText("");
            Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            showParseError();
            e.printStackTrace();
        }
    }


    /**
     * Builds a two-page pager, an edit form and a raw JSON view, then fills both from the shared
     * entry or from a new one.
     */
    public final void initViews() {
        binding.finishActivity.setOnClickListener(this::onCancelClick);

        //创建viewPager(编辑\代码 互换视图)

        ArrayList<View> views = new ArrayList<>();

        View editView = getLayoutInflater().inflate(
                R.layout.email_detail_edit,
                findViewById(R.id.emailDetailEdit));

        View codeView = getLayoutInflater().inflate(
                R.layout.email_detail_code,
                findViewById(R.id.emailDetailCode));

        views.add(editView);
        views.add(codeView);

        String[] pagerTitles = {"编辑","代码"};

        AdapterViewPager adapter = new AdapterViewPager(views,pagerTitles);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);


        // These views are found in the inflated pages, not through the activity binding.
        titleInput = editView.findViewById(R.id.emailTitle);
        contentInput = editView.findViewById(R.id.content);
        switchRead = editView.findViewById(R.id.haveRead);
        switchTaken = editView.findViewById(R.id.haveTaken);
        itemCountText = editView.findViewById(R.id.nowItemNum);
        idInput = editView.findViewById(R.id.addEditId);
        numInput = editView.findViewById(R.id.addEditNum);
        jsonText = codeView.findViewById(R.id.nowEditText);

        if (isEditMode) {
            binding.title.setText("编辑邮件");
            JSONObject json = MyApplication.instance.getEditEmail();

            //初始化编辑视图
            titleInput.setText(json.getString("title"));
            contentInput.setText(json.getString("content"));
            switchRead.setChecked(json.getBoolean("have_read")
                    ,false);
            switchTaken.setChecked(json.getBoolean("have_taken")
                    ,false);

            // The count is read from the stored entry; later changes are counted in addItem and
            // the removal dialog.
            itemCountText.setText(json.getJSONArray("items").size() + "个物品");

            //初始化代码视图
            jsonText.setText(MyApplication.instance.getEditEmail().toString(
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat));
        } else {
            // A new entry is created now and ends one calendar month later, with a random id, a
            // 32-character unique_id and an empty items list.
            binding.title.setText("模拟发送");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH , 1);

            MnEmail email = new MnEmail();
            email.setCreate_time(toUnixSeconds(new Date()));
            email.setEnd_time(toUnixSeconds(calendar.getTime()));
            // Math.random() times 100000, truncated, gives an id from 0 to 99999.
            email.setId((int)(Math.random()*100000));
            email.setTitle("");
            email.setContent("");
            email.setJump_to("");
            email.setSender("");

            email.setUnique_id(randomString(32));
            List<MnEmailItem> items = new ArrayList<>();
            email.setItems(items);

            itemCountText.setText("未添加物品");

            String emailText = JSON.toJSONString(
                    email,
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat);

            jsonText.setText(emailText);
        }

        editView.findViewById(R.id.doSelectId).setOnClickListener(this::onSelectItemClick);
        editView.findViewById(R.id.doAddItem).setOnClickListener(this::onAddItemClick);
        editView.findViewById(R.id.doEditNowItems).setOnClickListener(this::onEditItemsClick);

        // Listeners are attached after the initial values are set, so filling the form above does
        // not rewrite the JSON text.
        switchRead.setOnCheckedChangeListener(this::onReadChanged);

        switchTaken.setOnCheckedChangeListener(this::onTakenChanged);

        titleInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke writes the title into the JSON at once, replacing any title typed
                // by hand in the code view.
                putField("title",editable.toString());
            }
        });

        contentInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                putField("content",editable.toString());
            }
        });

        binding.saveEmail.setOnClickListener(this::onSaveClick);
    }

}
