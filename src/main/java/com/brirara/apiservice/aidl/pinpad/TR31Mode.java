package com.brirara.apiservice.aidl.pinpad;

/**
 * TR-31 option-block handling modes. The int values 0, 1 and 2 identify the mode, not the names.
 */
public interface TR31Mode {
    /**
     * Handle the standard option blocks.
     */
    int HANDLE_STD_OPTION_BLOCK = 0;

    /**
     * The parameter optionBlockList should
     * provide all option blocks and ignore the standard option block
     */
    int IGNORE_STD_OPTION_BLOCK = 1;

    /**
     * The parameter optionBlockList should
     * provide all option blocks and pre-determine the standard option block
     */
    int PRE_DETERMINE_OPTION_BLOCKS = 2;
}
