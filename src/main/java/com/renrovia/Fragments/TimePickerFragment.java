package com.renrovia.Fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.renrovia.Interface.ontimeSelected;

import java.util.Calendar;

/**
 * Time picker dialog that opens at the current time and uses the device's 12 or 24 hour setting.
 */
public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    /**
     * Never assigned here, so a selected time is not passed on to anyone.
     */
    private ontimeSelected listner;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * An empty body means the chosen time is discarded.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }
}
