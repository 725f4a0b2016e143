/*
 * Inflates a layout resource using this group's layout params, without adding the view to the
 * group.
 */
package renberel.com.myapplication.extention

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.inflate(layoutRes: Int): View {
  return LayoutInflater.from(context).inflate(layoutRes, this, false)
}
