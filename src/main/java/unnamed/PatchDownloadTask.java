/*
 * Downloads a patch file into the app's private patch directory and, if the file is there
 * afterwards, registers it with the patch manager in place of all earlier patches. A toast reports
 * success or failure. Any exception from the download or patching is printed and otherwise
 * dropped, and no toast is shown in that case.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alipay.euler.andfix.patch.PatchManager;
import com.lormedex.wifishare.andfix.HttpDownload;

import java.io.File;

public final class PatchDownloadTask implements Runnable {

    final Context context;
    final PatchManager patchManager;

    public PatchDownloadTask(Context context, PatchManager patchManager) {
        this.context = context;
        this.patchManager = patchManager;
    }

    @Override
    public void run() {
        HttpDownload down = new HttpDownload();
        try {

            // The old copy is deleted first, so the existence check after the download passes only
            // if this download wrote the file.
            File filePatch = new File(context.getDir("patch", Context.MODE_PRIVATE).getAbsolutePath() + "/lormedex.apatch");
            if (filePatch != null && filePatch.exists()) {
                filePatch.delete();
            }
            down.downFile("http://udp.patchserver.example/Android/Version/lormedex.apatch",
                    context.getDir("patch", Context.MODE_PRIVATE).getAbsolutePath() + "/",
                    "lormedex.apatch");

            String path = context.getDir("patch", Context.MODE_PRIVATE).getAbsolutePath() + "/lormedex.apatch";
            File file = new File(path);
            if (file.exists()) {
                // Existing patches are cleared before the new file is added.
                patchManager.removeAllPatch();
                patchManager.addPatch(path);
                Toast.makeText(context, "打补丁完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
