package com.alvabex.timePick;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
    /** Wheel item count */
    public int getItemsCount();
	
    /** Wheel maximum length */
    public int getMaxLength();
	
    /**
     * Gets value of a specified item
     * @param item the item index
     * @return the item value
     */
    public String getItem(int item);
    
}
