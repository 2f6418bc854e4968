package com.brabeza.portfolio;

import java.awt.Component;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks for one date for a filter: the main program's SingleEntryDialog.
 */
class DatePickerDialog
{
   private DatePickerDialog()
   {
   }

   static void show(Component parent, PickerMode mode)
   {
      SingleEntryDialog.showDialog(parent,
            mode == PickerMode.COST ? SingleEntryDialog.Types.COST : SingleEntryDialog.Types.DATE);
   }

   /** 1 when the user confirmed, 2 when cancelled. */
   static int getResult()
   {
      return SingleEntryDialog.getDialogStatus();
   }

   static Date getDate()
   {
      return SingleEntryDialog.getDate();
   }
}
