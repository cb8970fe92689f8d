package com.hello.jangs.myapplication;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Square extends ImageView {
	/**
	 * shape takes codes 0 to 11; tileState is 0, 1, or 2 for fixed tiles.
	 */
	Boolean isBlue=false;
	Boolean selected=false;
	int shape=1;
	int nextShape=1;
	int tileState=0;
	/**
	 * Evaluated during construction, before any layout.
	 */
	float startX = getX();
	float startY = getY();
	
	public Square(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public Square(Context context) {
		super(context);
	}

	/**
	 * Shapes 1 to 4 show a blue or red image depending on isBlue. Shapes 5 to 8 turn into 1 to 4
	 * and flip isBlue an extra time. The final line flips isBlue for every shape.
	 */
	public void cycleState(){

		BitmapFactory.Options op2 = new BitmapFactory.Options(); 
		op2.inPurgeable = true;
		op2.inDither=true;
		// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
		op2.inSampleSize=2;
		// Shapes 0, 9, 10 and 11 keep their image, yet isBlue is still flipped at the end.
		if(shape==0||shape==9||shape==10||shape==11){
			tileState=2;//can't change block box
			
		}else if(shape==1){
			// When isBlue is false: blue image, tileState 1, and nextShape 2, 4, 6, or 8. When
			// true: red image, tileState 0, and nextShape 1, 3, 5, or 7.
			if(isBlue==false){
				setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bluesquare,op2)));
				tileState=1;
				nextShape=2;
			}else if(isBlue==true){
				setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),R.drawable.redsquare,op2)));
				tileState=0;
				nextShape=1;
			}
		}else if(shape==2){
			if(isBlue==false){
				setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),R.drawable.blueupdown,op2)));
				tileState=1;
				nextShape=4;
			}else if(isBlue==true){
				setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.redupdown,op2)));
				tileState=0;
				nextShape=3;
			}
		}else if(shape==3){
			if(isBlue==false){
				setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.blueleft,op2)));
				tileState=1;
				nextShape=6;
			}else if(isBlue==true){
				setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redleft,op2)));
				tileState=0;
				nextShape=5;
			}
		}else if(shape==4){
			if(isBlue==false){
				setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.blueall,op2)));
				tileState=1;
				nextShape=8;
			}else if(isBlue==true){
				setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redall,op2)));
				tileState=0;
				nextShape=7;
			}
		}else if(shape==5){
			// Shape 5 becomes 1, 6 becomes 2, 7 becomes 3, and 8 becomes 4. Together with the flip
			// at the end, isBlue ends up unchanged.
			shape=1;
			setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redsquare,op2)));
			tileState=1;
			nextShape=1;
			isBlue=(isBlue==true?false:true);
		}else if(shape==6){
			shape=2;
			setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redupdown,op2)));
			tileState=1;
			nextShape=3;
			isBlue=(isBlue==true?false:true);

		}else if(shape==7){
			shape=3;
			setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redleft,op2)));
			tileState=1;
			nextShape=5;
			isBlue=(isBlue==true?false:true);

		}else if(shape==8){
			shape=4;
			setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(),R.drawable.redall,op2)));
			tileState=1;
			nextShape=7;
			isBlue=(isBlue==true?false:true);

		}
		isBlue=(isBlue==true?false:true);	
	}

	
}
