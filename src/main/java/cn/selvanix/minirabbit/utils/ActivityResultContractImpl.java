package cn.selvanix.minirabbit.utils;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starts the given intent as is and hands back the result intent, which is null when the started
 * screen set none. The result code is not looked at; callers read their own "resultOk" extra.
 */
public class ActivityResultContractImpl extends ActivityResultContract<Intent, Intent> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent input) {
        return input;
    }

    @Nullable
    @Override
    public Intent parseResult(int resultCode, @Nullable Intent intent) {
        return intent;
    }
}
