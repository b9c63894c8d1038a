/*
 * Rune editor for the current mini id's role file under the map path given in the intent.
 * loadRunes reads that file as hex and cuts it into blocks, each starting at a 7b0a match and
 * ending at the next 7d. It decodes every block into a Rune through fastjson and lists them with
 * RuneHexAdapter, keeping each block's offsets into fileContent. saveRunes later rewrites the
 * runeid, val0 and val1 tokens that were set on each RuneHex inside its block's hex, splices the
 * blocks back by those offsets and writes the result to the role file.
 */
package cn.selvanix.minirabbit;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import util.AccountPrefs;
import util.HexUtils;

import cn.selvanix.minirabbit.adapter.RuneHexAdapter;
import cn.selvanix.minirabbit.databinding.ActivityEditRuneBinding;
import cn.selvanix.minirabbit.entity.Rune;
import cn.selvanix.minirabbit.entity.RuneHex;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditRuneActivity extends RabbitActivity {
    public ActivityEditRuneBinding binding;
    /**
     * Hex of the role file as loaded. The block offsets stored in runeHexes index into this
     * string, and saveRunes splices its edits into a copy of it.
     */
    public String fileContent;
    public String mapPath;
    public List<RuneHex> runeHexes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens over the
        // list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityEditRuneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The list is created before loadRunes runs, so the adapter always receives a non-null
        // list.
        runeHexes = new ArrayList<>();
        initViews();
        loadRunes();
    }

    public final void initViews() {
        // 取消按钮
        binding.finishActivity.setOnClickListener(v -> this.onCancelClick(v));

        // 保存按钮
        binding.save.setOnClickListener(v -> this.onSaveClick(v));
    }

    /**
     * 点击“取消”按钮时关闭页面
     *
     * @param v 被点击的视图
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * 点击“保存”按钮时执行保存逻辑
     *
     * @param v 被点击的视图
     */
    private void onSaveClick(View v) {
        saveRunes();
    }

    /**
     * 保存符文编辑结果
     */
    public final void saveRunes() {
        if (fileContent == null || runeHexes == null) {
            Toast.makeText(getActivityContext(), "参数获取失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 创建StringBuilder并替换指定范围的内容
        StringBuilder sb = new StringBuilder(fileContent);
        // Blocks are spliced in load order, using offsets taken from the original fileContent.
        for (RuneHex runeHex : runeHexes) {
            String content = runeHex.getHex();
            // Only fields set on the RuneHex are rewritten. The old value comes from the parsed
            // Rune and is matched behind its own key, e.g. "val0": 2.
            if (runeHex.getRuneid() != null) {
                content = content.replace(HexUtils.toHex("\"runeid\": " + runeHex.getRune().getRuneid()), HexUtils.toHex("\"runeid\": " + runeHex.getRuneid()));
            }
            if (runeHex.getVal0() != null) {
                content = content.replace(HexUtils.toHex("\"val0\": " + runeHex.getRune().getVal0()), HexUtils.toHex("\"val0\": " + runeHex.getVal0()));
            }
            if (runeHex.getVal1() != null) {
                content = content.replace(HexUtils.toHex("\"val1\": " + runeHex.getRune().getVal1()), HexUtils.toHex("\"val1\": " + runeHex.getVal1()));
            }
            sb.replace(runeHex.getStartIndex(), runeHex.getEndIndex(), content);
        }
        try {
            // The target file is rebuilt from the mini id stored at save time, not taken from the
            // path that loadRunes read.
            String miniId = AccountPrefs.getMiniId();
            String modifyFile = HexUtils.joinPath(mapPath, "/roles/u" + miniId + ".p");
            HexUtils.writeHex(modifyFile, sb.toString());
            Toast.makeText(getActivityContext(), "保存成功！", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivityContext(), "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadRunes() {
        // 读取传入的地图路径
        mapPath = getIntent().getStringExtra("mapPath");
        if (mapPath == null) {
            Toast.makeText(getActivityContext(), "传递参数失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String modifyFile = HexUtils.joinPath(mapPath, "/roles/u" + miniId + ".p");
        if (!HexUtils.fileExists(modifyFile)) {
            Toast.makeText(MyApplication.instance, "当前地图不存在迷你号：" + miniId + "的背包", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            runeHexes.clear();
            // 读取文件的十六进制内容
            fileContent = HexUtils.readHex(modifyFile);
            // Each occurrence of 7b0a in the hex opens a block that runs up to and including the
            // first 7d after it. For example, a match at 10 with 7d at offset 20 of the tail gives
            // index 22, endIndex 32 and a block of 22 characters.
            String pattern = "7b0a";
            Pattern p = Pattern.compile(pattern);
            Matcher matcher = p.matcher(fileContent);
            // 查找所有匹配项
            while (matcher.find()) {
                RuneHex runeHex = new RuneHex();
                int startIndex = matcher.start();
                runeHex.setStartIndex(startIndex);
                String content = fileContent.substring(startIndex);
                int index = content.indexOf("7d") + 2;
                int endIndex = startIndex + index;
                runeHex.setEndIndex(endIndex);
                runeHex.setHex(content.substring(0, index));
                String val = HexUtils.hexToString(runeHex.getHex());
                // A block that fails to decode or parse throws, which ends the scan and skips the
                // adapter setup; only the error toast is shown.
                Rune rune = JSON.parseObject(val, Rune.class);
                runeHex.setRune(rune);
                runeHexes.add(runeHex);
            }
            BaseQuickAdapter<RuneHex, BaseViewHolder> adapter = new RuneHexAdapter(runeHexes);
            binding.mRecyclerView.setAdapter(adapter);
            binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivityContext()));
            // The empty view is shown when no 7b0a block was found.
            adapter.setEmptyView(R.layout.list_item_no_data);  // 设置默认视图
            // 添加页面底部
            View footerView = getLayoutInflater().inflate(R.layout.footer_view, binding.mRecyclerView, false);
            adapter.addFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivityContext(), "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

}
