/*
 * Shows a short toast built from the anko_toast layout, with the text in its message TextView and
 * the caller's gravity; every ErrorHandler message goes through it.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvedor.app.Sushi.R;

public abstract class ToastUtil {
  /**
   * 显示toast，短
   */
  public static void showToast(Context ctx, String msg, int gravity) {
    // Null or empty text shows nothing, so callers may pass a server message that might be blank.
    if (TextUtils.isEmpty(msg)) return;
    Toast toast = new Toast(ctx);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View view = inflater.inflate(R.layout.anko_toast, null);
    TextView txtContent = (TextView) view.findViewById(R.id.message);
    txtContent.setText(msg);
    toast.setView(view);
    toast.setGravity(gravity, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }
}
