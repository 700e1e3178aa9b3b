/* Stand-in for the IoT SDK's scan page: there is no camera here, so the page takes the code's text as
 * typed and hands it to the scan plugins; a code that none takes is reported and the page stays. */
package com.aliyun.iot.aep.component.scan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("Code");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (ScanManager.getInstance().handle(this, code.getText().toString().trim())) {
                finish();
            } else {
                Toast.makeText(this, "Unknown code", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
