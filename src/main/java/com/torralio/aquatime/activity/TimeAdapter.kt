/*
 * Shows each stored reminder schedule as a list row with its start and end times in 12-hour form,
 * its interval in minutes and a marker on each chosen weekday. The row's delete icon and on/off
 * switch report back through the two constructor callbacks. The row list lives only here and
 * changes through loadData, removeData and clearData, each of which sends the matching change
 * notice. A single isBinding flag is shared by all rows and mutes switch events while a bind sets
 * the switch.
 */
package com.torralio.aquatime.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.torralio.aquatime.R
import app.torralio.aquatime.databinding.ItemTimeBinding
import com.torralio.aquatime.TimeModel
import java.util.Calendar
import java.util.Locale

class TimeAdapter(
    private val clickDelete: (value: TimeModel, position: Int) -> Unit,
    private val onOff: (value: TimeModel, onOff: Boolean) -> Unit
) :
    RecyclerView.Adapter<TimeAdapter.ViewHolder>() {
    /**
     * Holds the rows in display order; loadData copies the given elements in, so the caller's list
     * is not kept.
     */
    private var array = ArrayList<TimeModel>()
    /**
     * Set while a bind assigns the switch state, which suppresses the switch callback that this
     * assignment fires.
     */
    private var isBinding = true


    inner class ViewHolder(val binding: ItemTimeBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every property is reassigned on each call because a recycled row still carries the
         * previous model's text, switch state and day markers.
         */
        fun bindData(data: TimeModel) {
            isBinding = true
            binding.onOff.isChecked = data.onOff
            // Cleared after isChecked is set, so that assignment is never reported through onOff.
            isBinding = false
            // For start 08:00, end 20:30 and reminderTime 30 the text reads 08:00 AM - 08:30 PM
            // followed by Reminder Time : 30 Min.
            binding.tvTitle.text =
                "Drinking Water Time\n\n" + formatTime(data.calendar) + " - " + formatTime(
                    data.calendarEnd
                ) + "\nReminder Time : " + data.reminderTime + " Min"
            // Indexes 0 to 6 of data.data map Sunday through Saturday, so the list needs at least
            // seven entries; a false day has its background cleared so a reused row drops an old
            // marker.
            if (data.data[0]) {
                binding.tvSunday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvSunday.background = null
            }

            if (data.data[1]) {
                binding.tvMonday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvMonday.background = null
            }

            if (data.data[2]) {
                binding.tvTuesday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvTuesday.background = null
            }
            if(data.data[3]) {
                binding.tvWednesday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvWednesday.background = null
            }
            if (data.data[4]) {
                binding.tvThursday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvThursday.background = null
            }
            if (data.data[5]) {
                binding.tvFriday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvFriday.background = null
            }

            if (data.data[6]) {
                binding.tvSaturday.background = ContextCompat.getDrawable(context, R.drawable.circle)
            } else {
                binding.tvSaturday.background = null
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false),parent.context)
    }

    /**
     * Both listeners are replaced before bindData runs, so the switch change made during binding
     * reaches the new listener and is muted by isBinding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.ivDelete.setOnClickListener {
            // With a single row the model at index 0 is always reported, whatever the row's
            // position.
            if (array.size == 1) {
                clickDelete(array[0], 0)
            } else {
                clickDelete(array[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
            }

        }
        // The listener is replaced on every bind and reads the row's current position, which
        // moves when a row above it is removed.
        holder.binding.onOff.setOnCheckedChangeListener { _, isChecked ->
            if (!isBinding) {
                if (array.size == 1) {
                    onOff(array[0], isChecked)
                } else {
                    onOff(array[holder.bindingAdapterPosition], isChecked)
                }
            }
        }
        // getItemCount returns array.size, so position is within the list whenever this runs.
        if (array.size > 0)
            holder.bindData(array[position])
    }

    /**
     * position must lie within the list; notifyItemRemoved shifts the rows below up by one, which
     * is why the click handlers read bindingAdapterPosition instead of a captured position.
     */
    fun removeData(position: Int) {
        array.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clearData() {
        array.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = array.size

    /**
     * Appends after the existing rows: with 3 rows and 2 new models, positions 3 and 4 are
     * reported as inserted.
     */
    fun loadData(data: ArrayList<TimeModel>) {
        val startPosition = array.size
        array.addAll(startPosition, data)
        notifyItemRangeInserted(startPosition, data.size)

    }

    fun loadData(time: TimeModel) {
        val startPosition = array.size
        array.add(time)
        notifyItemInserted(startPosition)

    }

    /**
     * Hour 0 becomes 12 AM, 12 stays 12 PM and 13 becomes 01 PM, so 13:05 prints 01:05 PM.
     */
    private fun formatTime(calendar: Calendar): String {
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val hour12 = when (hours) {
            0 -> 12
            12 -> 12
            else -> hours % 12
        }
        val minutes = calendar.get(Calendar.MINUTE)
        val amPm = if (hours < 12) "AM" else "PM"

        // Format the time without the date part
        return String.format(Locale.getDefault(), "%02d:%02d %s", hour12, minutes, amPm)
    }
}
