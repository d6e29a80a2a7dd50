/*
 * Idea submission screen. The activity itself watches the idea field and keeps a running length
 * counter beside it. Submit and back taps are handled by IdeaClickListener with codes 0 and 1.
 */
package com.torlavel.taraapp.apppages;

import screens.IdeaClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;

public class SublitIdeaActivity extends BaseActivity implements TextWatcher {

    public Button submitButton;
    public ImageView backButton;
    public EditText ideaInput;
    public TextView characterCounter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sublit_idea);

        backButton = findViewById(R.id.uniqBackClose);
        ideaInput = findViewById(R.id.ideaInput);
        submitButton = findViewById(R.id.submitButton);
        characterCounter = findViewById(R.id.character_counter);

        // Registering this activity as the watcher routes every edit of the field to
        // afterTextChanged below.
        ideaInput.addTextChangedListener(this);

        submitButton.setOnClickListener(new IdeaClickListener(this, 0));

        backButton.setOnClickListener(new IdeaClickListener(this, 1));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only this callback does work, since the counter needs just the final text after each edit.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Shows the current length over 500; for example, typing "hello" shows "5/500". Nothing
        // here stops input beyond 500 characters.
        characterCounter.setText(s.length() + "/500");
    }
}
