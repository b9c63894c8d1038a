/*
 * Lets the user edit one backpack, hotbar or equipment slot: the item ID, count, durability and up
 * to five enchantments. The slot's item comes from the application object, and the slot type and
 * position come from intent extras. Typing or picking an ID starts a background lookup that fills
 * in the item's name and icon. Save and clear both change the shared item in place and return only
 * the slot type and position, so the caller knows which slot changed. The enchantment dialogs
 * change the shared list at once, not on save.
 */
package cn.selvanix.minirabbit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import util.DataStore;

import cn.selvanix.minirabbit.adapter.EnchantmentAdapter;
import cn.selvanix.minirabbit.adapter.MyAdapter;
import cn.selvanix.minirabbit.adapter.TextAdapter;
import cn.selvanix.minirabbit.databinding.ActivityEditBackpackItemBinding;
import cn.selvanix.minirabbit.entity.BackpackItem;
import cn.selvanix.minirabbit.entity.Enchantment;
import cn.selvanix.minirabbit.entity.Item;
import cn.selvanix.minirabbit.entity.MyText;
import cn.selvanix.minirabbit.popup.ListDialogPopup;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

public class EditBackpackItemActivity extends RabbitActivity {

    public ActivityEditBackpackItemBinding binding;

    public BackpackItem backpackItem;
    public List<Item> items;
    public int slotType;
    public int slotPosition;

    /**
     * Registered as a field initializer because the result launcher has to be registered before
     * the activity starts. Results are handled by onItemPicked.
     */
    public final ActivityResultLauncher<Intent> itemPicker = registerForActivityResult(new ActivityResultContractImpl(), this::onItemPicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditBackpackItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are bound before loadIntentData, so when fillFields writes the saved ID,
        // nameWatcher already sees it and looks up the name and icon.
        bindListeners();
        loadIntentData();
    }

    @SuppressLint("SetTextI18n")
    public final void bindListeners() {
        binding.finishActivity.setOnClickListener(this::onCancelClick);
        binding.editBackpackItemCountMax.setOnClickListener(this::onMaxCountClick);
        binding.editBackpackItemDurabilityMax.setOnClickListener(this::onMaxDurabilityClick);
        binding.editBackpackItemId.addTextChangedListener(nameWatcher);
        binding.editBackpackItemAdd.setOnClickListener(this::onAddItemClick);
        binding.editBackpackItemIcon.setOnClickListener(this::onPickItemClick);
        binding.editBackpackItemSave.setOnClickListener(this::onSaveClick);
        binding.editBackpackClear.setOnClickListener(this::onDeleteClick);
    }

    public final void loadIntentData() {
        // This item object is shared with the application and is edited directly. Nothing is
        // copied back to it when the activity closes.
        backpackItem = MyApplication.instance.getSelectedItem();
        if (backpackItem == null) {
            showTransferError();
            return;
        }

        Intent intent = getIntent();
        slotType = intent.getIntExtra("backpackItemType", -1);
        slotPosition = intent.getIntExtra("backpackItemPosition", -1);
        // An extra that is missing reads as -1, so either one missing ends the activity through
        // showTransferError.
        if (slotType == -1 || slotPosition == -1) {
            showTransferError();
            return;
        }

        // showEnchantments calls size() on the list, so a null list is replaced with an empty one
        // first. Later adds then go into the list stored on the item.
        if (backpackItem.getEnchantmentList() == null) {
            backpackItem.setEnchantmentList(new ArrayList<>());
        }
        showEnchantments(backpackItem.getEnchantmentList());
        binding.editBackpackNumber.setText(getPositionLabel(slotType));
        // The enchantment listeners are only bound once validation has passed. On failure the
        // activity is already finishing.
        binding.editBackpackItemEnchantmentAdd.setOnClickListener(this::onAddEnchantmentClick);
        binding.editBackpackItemEnchantmentView.setOnClickListener(this::onEnchantmentListClick);
        binding.enchantmentView1.setOnClickListener(this::onEnchantmentSlot0Click);
        binding.enchantmentView2.setOnClickListener(this::onEnchantmentSlot1Click);
        binding.enchantmentView3.setOnClickListener(this::onEnchantmentSlot2Click);
        binding.enchantmentView4.setOnClickListener(this::onEnchantmentSlot3Click);
        binding.enchantmentView5.setOnClickListener(this::onEnchantmentSlot4Click);

        // isHaveData chooses between edit mode, which uses the title and save label for changing
        // an item and fills the fields, and add mode, which leaves the fields empty.
        if (backpackItem.isHaveData()) {
            binding.viewTitle.setText("修改物品");
            binding.editBackpackItemSaveText.setText("确认修改");
            fillFields();
        } else {
            binding.viewTitle.setText("添加物品");
            binding.editBackpackItemSaveText.setText("确认添加");
        }
    }

    public final void fillFields() {
        // Writing the ID here also sets off nameWatcher, which loads the name and icon.
        binding.editBackpackItemId.setText(String.valueOf(backpackItem.getId()));
        binding.editBackpackItemCount.setText(String.valueOf(backpackItem.getCount()));
        binding.editBackpackItemDurability.setText(String.valueOf(backpackItem.getDurability()));
        showEnchantments(backpackItem.getEnchantmentList());
    }

    // Resolves the item name and icon in the background whenever the entered ID changes
    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is taken on the UI thread before the thread starts. Each edit starts its
            // own thread, and updateItemPreview drops any answer that is out of date.
            final String name = s.toString();
            new Thread(() -> search(name)).start();
        }

        private void search(String id) {
            loadItemInfo(id);
        }
    };

    /**
     * A null intent means the picker closed without returning anything. Only a positive ID with
     * resultOk set fills the field. That in turn sets off nameWatcher.
     */
    private void onItemPicked(Intent data) {
        if (data == null) {
            return;
        }
        boolean success = data.getBooleanExtra("resultOk", false);
        int itemId = data.getIntExtra("resultItemId", 0);
        if (success && itemId > 0) {
            binding.editBackpackItemId.setText(String.valueOf(itemId));
        }
    }

    /**
     * Runs on a worker thread. The item table is read and parsed once and then kept in items; it
     * is expected to be a JSON object with an "item" array. If parsing fails, items stays null and
     * the next edit tries again. The preview is always handed back to the UI thread.
     */
    public final void loadItemInfo(String id) {
        try {
            if (items == null) {
                String json = DataStore.readFile(DataStore.ITEMS_DATA);
                JSONObject jsonObject = JSON.parseObject(json);
                String itemJson = jsonObject.getString("item");
                items = JSON.parseArray(itemJson, Item.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> updateItemPreview(id));
    }

    private void updateItemPreview(String id) {
        // With no item table, the name and icon are left as they are rather than set to the
        // unknown placeholder. A lookup for text that has since changed is dropped, so a late
        // thread can't show a stale item.
        if (items == null || items.size() <= 0 || !id.equals(binding.editBackpackItemId.getText().toString())) {
            return;
        }
        // The IDs are matched as strings, so "0123" finds nothing even if item 123 exists, and it
        // shows the unknown placeholder.
        for (Item item : items) {
            if (String.valueOf(item.getId()).equals(id)) {
                binding.editBackpackItemName.setText(item.getName());
                try {
                    // The icon URL is the configured image base plus the ID text plus ".png". For
                    // example, ID "12" loads base + "12.png".
                    Glide.with(this).load(MyApplication.instance.getConfig().getItemsImg() + id + ".png").into(binding.editBackpackItemIcon);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                return;
            }
        }
        // Reached only when the table loaded but no entry has this ID.
        binding.editBackpackItemName.setText("未知物品");
        binding.editBackpackItemIcon.setImageResource(R.mipmap.ic_launcher);
    }

    private void onMaxCountClick(View view) {
        // Only fills the text field. The value is parsed when the item is saved.
        binding.editBackpackItemCount.setText("200");
    }

    private void onMaxDurabilityClick(View view) {
        binding.editBackpackItemDurability.setText("9999");
    }

    /**
     * All five rows are hidden first, so entries that were removed don't stay on screen. The rows
     * are then shown by index. An index of 5 or more matches no case, which fits the five-entry
     * limit in showAddEnchantDialog. Example: a list of two shows rows 1 and 2 and hides the
     * empty-state view.
     */
    public final void showEnchantments(List<Enchantment> enchantmentList) {
        binding.enchantmentView1.setVisibility(View.GONE);
        binding.enchantmentView2.setVisibility(View.GONE);
        binding.enchantmentView3.setVisibility(View.GONE);
        binding.enchantmentView4.setVisibility(View.GONE);
        binding.enchantmentView5.setVisibility(View.GONE);
        if (enchantmentList.size() > 0) {
            for (int i = 0; i < enchantmentList.size(); i++) {
                switch (i) {
                    case 0:
                        binding.enchantmentView1.setVisibility(View.VISIBLE);
                        binding.enchantmentView1Text.setText(enchantmentList.get(i).getName());
                        break;
                    case 1:
                        binding.enchantmentView2.setVisibility(View.VISIBLE);
                        binding.enchantmentView2Text.setText(enchantmentList.get(i).getName());
                        break;
                    case 2:
                        binding.enchantmentView3.setVisibility(View.VISIBLE);
                        binding.enchantmentView3Text.setText(enchantmentList.get(i).getName());
                        break;
                    case 3:
                        binding.enchantmentView4.setVisibility(View.VISIBLE);
                        binding.enchantmentView4Text.setText(enchantmentList.get(i).getName());
                        break;
                    case 4:
                        binding.enchantmentView5.setVisibility(View.VISIBLE);
                        binding.enchantmentView5Text.setText(enchantmentList.get(i).getName());
                        break;
                }
            }
            binding.editBackpackItemEnchantmentNoData.setVisibility(View.GONE);
            binding.editBackpackItemEnchantmentView.setVisibility(View.VISIBLE);
        } else {
            binding.editBackpackItemEnchantmentNoData.setVisibility(View.VISIBLE);
            binding.editBackpackItemEnchantmentView.setVisibility(View.GONE);
        }
    }

    private void onAddItemClick(View view) {
        openItemPicker();
    }

    private void onPickItemClick(View view) {
        openItemPicker();
    }

    public final void openItemPicker() {
        // Opening the picker needs both a logged-in user and VIP status. Each check shows a toast
        // and stops.
        if (MyApplication.instance.getUserInfo() == null) {
            Toast.makeText(MyApplication.instance, "未登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "高级会员功能！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ItemsActivity.class);
        // Tells ItemsActivity it was opened to pick an item, so it can return resultItemId.
        intent.putExtra("isAddItem", true);
        itemPicker.launch(intent);
    }

    private void onAddEnchantmentClick(View view) {
        showAddEnchantDialog(backpackItem.getEnchantmentList());
    }


    private void onEnchantmentListClick(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }

    /**
     * Each of the five row handlers opens the remove dialog for the whole list, not just that row.
     */
    private void onEnchantmentSlot0Click(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }

    private void onEnchantmentSlot1Click(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }

    private void onEnchantmentSlot2Click(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }

    private void onEnchantmentSlot3Click(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }

    private void onEnchantmentSlot4Click(View view) {
        showRemoveEnchantDialog(backpackItem.getEnchantmentList());
    }


    private void onCancelClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveItem();
    }

    private void onDeleteClick(View view) {
        clearItem();
    }

    public final void showAddEnchantDialog(final List<Enchantment> list) {
        // The limit of five matches the five display rows in showEnchantments.
        if (list.size() >= 5) {
            Toast.makeText(MyApplication.instance, "最多5个附魔！", Toast.LENGTH_SHORT).show();
            return;
        }
        String input = "501-击飞1;502-击飞2;503-击飞3;504-击飞4;505-击飞5;601-锐利1;602-锐利2;603-锐利3;604-锐利4;605-锐利5;701-人类猎手1;702-人类猎手2;703-人类猎手3;704-人类猎手4;705-人类猎手5;801-动物猎手1;802-动物猎手2;803-动物猎手3;804-动物猎手4;805-动物猎手5;901-魔物猎手1;902-魔物猎手2;903-魔物猎手3;904-魔物猎手4;905-魔物猎手5;2901-野人猎手1;2902-野人猎手2;2903-野人猎手3;2904-野人猎手4;2905-野人猎手5;1001-点燃1;1002-点燃2;1003-点燃3;1004-点燃4;1005-点燃5;1101-击退1;1102-击退2;1103-击退3;1104-击退4;1105-击退5;1201-狩猎幸运1;1202-狩猎幸运2;1203-狩猎幸运3;1301-强力射击1;1302-强力射击2;1303-强力射击3;1304-强力射击4;1305-强力射击5;1401-无限射击1;1402-无限射击2;1403-无限射击3;1404-无限射击4;1405-无限射击5;1501-耐久1;1502-耐久2;1503-耐久3;1504-耐久4;1505-耐久5;1601-近战抗性1;1602-近战抗性2;1603-近战抗性3;1604-近战抗性4;1605-近战抗性5;1701-远程抗性1;1702-远程抗性2;1703-远程抗性3;1704-远程抗性4;1705-远程抗性5;1801-爆炸抗性1;1802-爆炸抗性2;1803-爆炸抗性3;1804-爆炸抗性4;1805-爆炸抗性5;1901-燃烧抗性1;1902-燃烧抗性2;1903-燃烧抗性3;1904-燃烧抗性4;1905-燃烧抗性5;2001-毒素抗性1;2002-毒素抗性2;2003-毒素抗性3;2004-毒素抗性4;2005-毒素抗性5;2101-混乱抗性1;2102-混乱抗性2;2103-混乱抗性3;2104-混乱抗性4;2105-混乱抗性5;2201-反击1;2202-反击2;2203-反击3;2204-反击4;2205-反击5;2301-击退抗性1;2302-击退抗性2;2303-击退抗性3;2304-击退抗性4;2305-击退抗性5;2401-精准采集;2501-速度1;2502-速度2;2503-速度3;2504-速度4;2505-速度5;2601-挖掘幸运1;2602-挖掘幸运2;2603-挖掘幸运3;2701-爆炸射击;2801-龙之缓落;3201-速度1;3001-速降(护腿)1;3002-速降(护腿)2;3003-速降(护腿)3;3004-速降(护腿)4;3005-速降(护腿)5;3101-爬墙(鞋子)1;3102-爬墙(鞋子)2;3103-爬墙(鞋子)3;3104-爬墙(鞋子)4;3105-爬墙(鞋子)5";
        // Each ";" entry has the form id-name. It is split on "-", the first part is parsed as an
        // int and the second part is the label. The table is built again every time the dialog
        // opens.
        String[] array = input.split(";");
        final List<MyText> items = new ArrayList<>();
        for (String entry : array) {
            String[] parts = entry.split("-");
            items.add(new MyText(Integer.parseInt(parts[0]), parts[1]));
        }

        ListDialogPopup<MyText> popup = new ListDialogPopup<MyText>(getActivityContext(), "选择附魔") {
            @Override
            public MyAdapter<MyText> getMyAdapter() {
                return new TextAdapter(items) {
                    @Override
                    public void onItemSelected(MyText text) {
                        // A picked entry is added to the item's shared list at once and the rows
                        // are redrawn. Closing with cancel does not undo this.
                        list.add(new Enchantment(text.getId(), text.getName()));
                        showEnchantments(list);
                        dismiss();
                    }
                };
            }
        };
        new XPopup.Builder(getActivityContext())
                .destroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    public final void showRemoveEnchantDialog(final List<Enchantment> list) {
        ListDialogPopup<Enchantment> popup = new ListDialogPopup<Enchantment>(getActivityContext(), "移除附魔") {
            @Override
            public MyAdapter<Enchantment> getMyAdapter() {
                return new EnchantmentAdapter(list) {
                    @Override
                    public void onItemSelected(Enchantment enchantment) {
                        // Takes the chosen entry out of the same list the adapter shows, redraws
                        // the rows and closes the dialog.
                        list.remove(enchantment);
                        showEnchantments(list);
                        dismiss();
                    }
                };
            }
        };
        new XPopup.Builder(getActivityContext())
                .destroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    public final void saveItem() {
        if (backpackItem == null) {
            return;
        }
        try {
            String id = binding.editBackpackItemId.getText().toString().trim();
            String count = binding.editBackpackItemCount.getText().toString().trim();
            String durability = binding.editBackpackItemDurability.getText().toString().trim();
            // An empty count becomes 1 and an empty durability becomes 0. Text that isn't a number
            // throws, which shows the error toast and keeps the activity open.
            int c = count.length() > 0 ? Integer.parseInt(count) : 1;
            int d = durability.length() > 0 ? Integer.parseInt(durability) : 0;
            // An empty ID clears the slot, and in that case the count and durability are ignored.
            if (StringUtils.isEmpty(id)) {
                backpackItem.clear();
            } else {
                backpackItem.setId(Integer.parseInt(id));
                backpackItem.setCount(c);
                backpackItem.setDurability(d);
                // The title is taken from the name label that the lookup filled in, or from the
                // unknown placeholder.
                backpackItem.setTitle(binding.editBackpackItemName.getText().toString());
            }
            // The result holds only the flag, slot position and slot type. The item's data stays
            // in the shared object that was edited above.
            setResult(RESULT_OK, new Intent()
                    .putExtra("resultOk", true)
                    .putExtra("resultPosition", slotPosition)
                    .putExtra("resultType", slotType));
            finish();
        } catch (Exception err) {
            err.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void clearItem() {
        if (backpackItem == null) {
            return;
        }
        try {
            // Clears the shared item and returns the same result as a save, so the caller
            // refreshes the same slot. A failure is only logged, with no toast.
            backpackItem.clear();
            setResult(RESULT_OK, new Intent()
                    .putExtra("resultOk", true)
                    .putExtra("resultPosition", slotPosition)
                    .putExtra("resultType", slotType));
            finish();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final String getPositionLabel(int type) {
        switch (type) {
            case 1:
                // Hotbar and backpack positions are 0-based and shown 1-based. For example,
                // position 0 is shown as cell 1.
                return "快捷栏：第" + (slotPosition + 1) + "格";
            case 2:
                return "背包：第" + (slotPosition + 1) + "格";
            case 3:
                // For equipment, the position picks the slot name instead of a number.
                return getEquipmentName(slotPosition);
            default:
                return "";
        }
    }

    public final String getEquipmentName(int position) {
        // Positions 0 to 4 are helmet, chestplate, leggings, boots and back item. Any other
        // position gives the unknown label.
        switch (position) {
            case 0:
                return "装备：头盔";
            case 1:
                return "装备：胸甲";
            case 2:
                return "装备：护腿";
            case 3:
                return "装备：靴子";
            case 4:
                return "装备：背件";
            default:
                return "装备：未知";
        }
    }

    private void showTransferError() {
        Toast.makeText(MyApplication.instance, "传递参数失败！", Toast.LENGTH_SHORT).show();
        // Callers return right after this, so no more setup runs on an activity that is finishing.
        finish();
    }
}
