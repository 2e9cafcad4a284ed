/*
 * Shows a feedback screen whose button opens an email composer addressed to the app's feedback
 * address, with the app name as the subject.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;

public class AboutFeedbackFragment extends Fragment
{
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_about_feedback, container, false);
        // Binding is needed even with no bound fields, because it attaches the click handler that
        // calls sendFeedback.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }


    @OnClick(R.id.about_send_feedback)
    public void sendFeedback()
    {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email, and EXTRA_EMAIL
        // takes its recipients as a String array.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.about_email)});

        try
        {
            startActivity(Intent.createChooser(email, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            // Reached when no app can take the intent, so a short toast tells the user and the
            // exception goes no further.
            Toast.makeText(getActivity(), R.string.share_no_email_client, Toast.LENGTH_SHORT).show();
        }
    }
}
