package com.midaza.xuanliao.ui.modules.mine.person;

/**
 * The identity screen under the name its binding (VerifiedIDCardActivity_ViewBinding in this package)
 * is written for: the same screen as mine.VerifiedIDCardActivity, bound through that binding.
 */
public class VerifiedIDCardActivity extends com.midaza.xuanliao.ui.modules.mine.VerifiedIDCardActivity {
}
