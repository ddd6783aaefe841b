/*
 * Holds an image's name and its bytes, which the two-argument constructor sets together.
 */
package com.melmeria.mid.android.imscp;

public class ImageData {
	
	 String imagename ;
	 byte[] image; 
	
	 public ImageData(){
		 
	 }
	
	 public ImageData(String imagename,byte[] image){
		 this.imagename=imagename;
		 this.image=image;
		 
	 }

}
