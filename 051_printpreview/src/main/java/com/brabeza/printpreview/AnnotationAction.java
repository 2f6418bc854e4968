/*
 * Opens the annotation edit dialog for one task's annotation and acts on how the user closed it. A
 * result of 1 writes the chosen icon and note text back through AnnotationsUtils. A result of 3
 * removes the annotation after the user confirms. Either change is then saved through
 * ShadowDataFileManager and the parent AnnotationsView is refreshed. A failed save shows an error
 * dialog and prints the stack trace.
 */
package com.brabeza.printpreview;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction
{
   /**
    * Task holder whose task's unique ID keys the annotation in the shadow data.
    */
   final Callback item;
   final Annotation annotation;
   final AnnotationsView parent;

  // @formatter:off
  private static final String strings[] = new String[]
  {
     decode( "".toCharArray() ),
     decode( "".toCharArray() ),
     decode( "".toCharArray() )
  };
  // @formatter:on

  AnnotationAction( AnnotationsView parent, String name, Callback item,
     Annotation annotation )
   {
     // The name becomes the action's display text through AbstractAction.
     super( name );

     this.parent = parent;
     this.item = item;
     this.annotation = annotation;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
     // The dialog's static result and getters are read only after show returns, so they describe
     // the dialog just closed.
     AnnotationEditDialog.show( item, annotation );

     if( AnnotationEditDialog.result == 1 )
      {
        long annotationID = AnnotationEditDialog.getAnnotationId();
        // The update keys the annotation by the task's unique ID converted to int plus the
        // dialog's annotation ID.
        AnnotationsUtils.updateAnnotation( AnnotationEditDialog.getSelectedIconName(),
           AnnotationEditDialog.getNoteText(), item.getTask().getUniqueID().intValue(),
           annotationID );
        try
         {
           // The view is refreshed only after a successful save, so it never shows unsaved data as
           // persisted.
           ShadowDataFileManager.getInstance().save();
           AnnotationsView.refresh( parent );
         }
        catch( ShadowDataFileException ex )
         {
           Dialogs.showError( strings[ 2 ] + ex.getMessage() );
           ex.printStackTrace();
         }
        if (AnnotationsView.flowState == 0) return;
      }

     // Result 3 is the delete path, and nothing is removed unless the confirmation returns true.
     if( AnnotationEditDialog.result == 3 )
      {
        String s = Messages.getString( strings[ 1 ] );
        // The same localized text serves as both arguments to the confirmation.
        if( SwingHelper.confirm( s, s ) )
         {
           long annotationID = AnnotationEditDialog.getAnnotationId();
           AnnotationsUtils.removeAnnotation( item.getTask().getUniqueID(), annotationID );
           try
            {
              ShadowDataFileManager.getInstance().save();
              AnnotationsView.refresh( parent );
            }
           catch( ShadowDataFileException ex )
            {
              Dialogs.showError( strings[ 0 ] + ex.getMessage() );
              ex.printStackTrace();
            }
         }
      }
   }

   /**
    * Restores an obfuscated string literal by XOR-ing each character with a
    * rotating key.
    */
   private static String decode( char[] chars )
   {
      for( int i = 0; i < chars.length; i++ )
      {
         int key;
         switch( i % 5 )
         {
            case 0:
               key = 96;
               break;
            case 1:
               key = 108;
               break;
            case 2:
               key = 45;
               break;
            case 3:
               key = 17;
               break;
            default:
               key = 13;
               break;
         }
         // Each char is XOR-ed with one of five keys picked by i % 5, so index 5 reuses the key of
         // index 0.
         chars[ i ] ^= key;
      }
      return new String( chars ).intern();
   }
}
