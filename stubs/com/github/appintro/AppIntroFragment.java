// Stand-in for AppIntro's AppIntroFragment (com.github.appintro:appintro, not served): a slide
// with a title, an image and a description on a background colour.
package com.github.appintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor, int titleColor, int descriptionColor) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("imageDrawable", imageDrawable);
        args.putInt("backgroundColor", backgroundColor);
        args.putInt("titleColor", titleColor);
        args.putInt("descriptionColor", descriptionColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.appintro_fragment, container, false);
        view.setBackgroundColor(args.getInt("backgroundColor"));
        TextView title = view.findViewById(R.id.appintro_title);
        title.setText(args.getCharSequence("title"));
        title.setTextColor(args.getInt("titleColor"));
        TextView description = view.findViewById(R.id.appintro_description);
        description.setText(args.getCharSequence("description"));
        description.setTextColor(args.getInt("descriptionColor"));
        ((ImageView) view.findViewById(R.id.appintro_image)).setImageResource(args.getInt("imageDrawable"));
        return view;
    }
}
