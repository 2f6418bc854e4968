package com.brabeza.portfolio;

import java.awt.Component;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks for one value for a filter (a cost): the main program's SingleEntryDialog.
 */
class ValueDialog
{
   private ValueDialog()
   {
   }

   static void show(Component parent, ValueKind kind)
   {
      SingleEntryDialog.showDialog(parent,
            kind == ValueKind.DATE ? SingleEntryDialog.Types.DATE : SingleEntryDialog.Types.COST);
   }

   /** 1 when the user confirmed, 2 when cancelled. */
   static int getResult()
   {
      return SingleEntryDialog.getDialogStatus();
   }

   static String getValue()
   {
      return SingleEntryDialog.getValue();
   }
}
