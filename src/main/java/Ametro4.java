import java.awt.EventQueue;

import javax.swing.JFrame;

public class Ametro4 {
    public static void main(String args[]){
        // Swing components must be created and shown on the event dispatch thread, so frame setup
        // is queued there rather than run on main.
        EventQueue.invokeLater(new Runnable () {

            @Override
            public void run() {

                JFrame frame = new NewFrame();//Creates a new frame
                // The window button alone never closes the frame, so any exit must come from
                // NewFrame's own handling.
                frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);//ignore the default close operation
                frame.setVisible(true);//sets it vissible
            }
            
        });
        
    }
    
    
}
