/*
 * Builds the slider puzzle dialog, which requests its puzzle on construction, then registers the
 * listener and shows the dialog.
 */
package com.valbeto.gougou.utils.verify;

import android.app.Activity;

import com.valbeto.gougou.utils.verify.widget.BlockPuzzleDialog;

public class VerifyUtils {
    public static void blockPuzzleDialog(Activity activity, BlockPuzzleDialog.OnResultsListener listener) {
        BlockPuzzleDialog dialog = new BlockPuzzleDialog(activity);
        dialog.setOnResultsListener(listener);
        dialog.show();
    }
}
