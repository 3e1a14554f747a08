/*
 * Declares an empty class with no fields, methods or behavior.
 */
package ar.syvadex.tuvideocv.fragments.pickers;

public class DatePickerFragment
{
}
