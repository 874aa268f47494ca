/*
 * Scales a layout's views, then pins five of them to the bottom edge. The two thumbnail images end
 * 4 scale units above the bottom, each label ends 1 scale unit below the top of its image, and the
 * stop button rests on the bottom edge. On screens larger than 6.4, the same scaling and placement
 * run a second time.
 */
package zalretra.mobilehealer.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_healer1 {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,
			  float scale) {
    		LayoutBuilder.setScaleRate(0.3);
    		String scale_as_str = "";
    		String np = "";
    
        //Formulas
      double b = 1;
      double a = 1;
		
        scale_as_str = BA.NumberToString(a * (width));
		np = BA.NumberToString(b * (height));
  // Scaling runs first, so the heights read below are the scaled ones.
  LayoutBuilder.scaleAll(views);
  // With height 800, scale 2 and an image height of 100, the top is 800 - 8 - 100 = 692.
  views.get("imagethumbl").vw.setTop((int)(height*b - (4 * scale) - views.get("imagethumbl").vw.getHeight()) ); 
  // With a label height of 30, the top is 692 + 2 - 30 = 664, so the label overlaps the image by 2
  // pixels.
  views.get("llblleft").vw.setTop((int)(views.get("imagethumbl").vw.getTop() + (1.0 * scale) -  views.get("llblleft").vw.getHeight()) ); 
  
  views.get("imagethumbr").vw.setTop((int)(height*b - 4 * scale - views.get("imagethumbr").vw.getHeight()) ); 
  views.get("llblright").vw.setTop((int)(views.get("imagethumbr").vw.getTop() + (1.0 * scale) -  views.get("llblright").vw.getHeight()) ); 
  views.get("btnstop").vw.setTop((int)(height*b - views.get("btnstop").vw.getHeight()) ); 

  // Screens larger than 6.4
        if (LayoutBuilder.getScreenSize()- 6.4 > 0) {
  LayoutBuilder.scaleAll(views);
  views.get("imagethumbl").vw.setTop((int)(height *b - 4*scale - views.get("imagethumbl").vw.getHeight()) ); 
  views.get("llblleft").vw.setTop((int)(views.get("imagethumbl").vw.getTop() +(1.0*scale)  -  views.get("llblleft").vw.getHeight()) ); 
  
  views.get("imagethumbr").vw.setTop((int)(height *b -4*scale - views.get("imagethumbr").vw.getHeight()) ); 
  views.get("llblright").vw.setTop((int)(views.get("imagethumbr").vw.getTop() + (1.0*scale) -  views.get("llblright").vw.getHeight()) ); 
  views.get("btnstop").vw.setTop((int)(height *b -  views.get("btnstop").vw.getHeight()) ); 
        }
    }
}
