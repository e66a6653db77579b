/*
 * Shows the app's privacy policy on a screen of its own: a back arrow that closes the screen and a
 * WebView that renders a fixed HTML page held in the code. When the activity is created, it
 * inflates its layout and looks up the two views. It then wires the arrow to finish the activity,
 * installs a WebViewClient and enables JavaScript, and only after that hands the HTML string and
 * the WebView to openTableView, which loads the page. The inner client keeps link taps inside the
 * same WebView by loading each requested URL itself. No policy text is fetched from a server, so
 * changing the wording means editing the string in onCreate.
 */
package com.melsato.pmb.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsato.pmb.R;

/**
 * An activity whose only job is presenting the policy. It keeps no state beyond references to its
 * views, and savedInstanceState is passed on but never read. When the activity is recreated, for
 * example after a rotation, onCreate runs again and rebuilds and reloads the page from the same
 * string.
 */
public class Privacy extends AppCompatActivity {

    /**
     * Back arrow from activity_privacy. It is assigned in onCreate and used only there, to attach
     * the click listener that closes the screen.
     */
    private ImageView img_back_arrow;
    /**
     * The WebView that displays the policy. It gets its client and JavaScript setting before any
     * content is loaded into it, so both settings are already in effect for the first page it
     * shows.
     */
    private WebView webview_privacy;
    private String web_url;

    /**
     * Builds the screen in a fixed order: layout, view lookups, listener, WebView setup, then
     * content. Each step relies on the one before it. The lookups return null until setContentView
     * has inflated the layout, and the later calls on those views would then throw a
     * NullPointerException. Likewise, loading content before installing the client would let early
     * navigations bypass myWebClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because AppCompatActivity sets up its delegate and theme here. The
        // framework also throws if a subclass's onCreate does not call through to super.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds both img_back_arrow and webview_privacy. Without it, the
        // findViewById calls below find nothing and return null.
        setContentView(R.layout.activity_privacy);
        // The explicit cast matches the field's type. If the layout ever changed this view to a
        // different kind, this line would throw a ClassCastException as soon as the screen opens.
        img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
        // The same rule applies here: the view with id webview_privacy must be a WebView, or the
        // cast fails at startup.
        webview_privacy = (WebView)findViewById(R.id.webview_privacy);
        // The anonymous listener is an inner class of Privacy, which is why the bare finish() call
        // below resolves to this activity's finish().
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity, so the user returns to whichever screen started it. No
                // result is set, so a caller that used startActivityForResult receives
                // RESULT_CANCELED. The system back button ends the screen in the same way, since
                // back handling is not overridden here.
                finish();
            }
        });
        // Installing a client routes link navigation through myWebClient. With no client at all,
        // the WebView would by default offer a tapped link to another app, such as a browser,
        // instead of opening it here.
        webview_privacy.setWebViewClient(new myWebClient());
        // Lets scripts run in pages shown by this WebView. The built-in page has no active script
        // element, because its only script tag sits inside an HTML comment. The setting therefore
        // matters mainly for pages reached by following links.
        webview_privacy.getSettings().setJavaScriptEnabled(true);
        openTableView("\n" +
                "\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <meta charset=\"utf-8\"/>\n" +
                "        <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "        <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=0,minimal-ui\">\n" +
                "        <title>Exporting Made Simple - ParcelPort</title>\n" +
                "        <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />\n" +
                "        <meta lang=\"en\" />\n" +
                "        <meta name=\"description\" content=\"Try ParcelPort to automate export documents for customs submissions. Intuitive & easy to use, trusted by 2000 exporters. Download the app or browse ParcelPort.example\">\n" +
                "        <meta property=\"og:title\" content=\"Export Through India Post - ParcelPort\" />\n" +
                "        <meta property=\"og:type\" content=\"Website\" />\n" +
                "        <meta property=\"og:description\" content=\"ParcelPort makes completing export forms simple, accurate and five-times faster than the tedious way you\u2019re doing it now and helps you to do export through India Post\" />\n" +
                "        <meta property=\"og:image\" content=\" https://www.parcelport.example/assets/images/logo_400x400.jpg\" />\n" +
                "        <meta property=\"og:url\" content=\" https://www.parcelport.example/\" />\n" +
                "        <link rel=\"canonical\" href=\"https://www.parcelport.example/\" />\n" +
                "        <!--Morris Chart CSS -->\n" +
                "        <!-- <link rel=\"stylesheet\" href=\"assets/plugins/morris/morris.css\"> -->\n" +
                "        <!-- App css -->\n" +
                "        <!-- Font Awesome -->\n" +
                "        <!-- <script src='https://www.google.com/recaptcha/api.js'></script> -->\n" +
                "        <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/font-awesome/4.7.0/css/font-awesome.min.css\">\n" +
                "        <!-- Bootstrap core CSS -->\n" +
                "        <link href=\"https://www.parcelport.example/assets/css/bootstrap.min.css\" rel=\"stylesheet\">\n" +
                "  \n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <div class=\"wrapper\" style=\"margin-top:0px\">\n" +
                "            <div class=\"col-md-12\">\n" +
                "                <div class=\"modal-header\">\n" +
                "                    <h5 class=\"modal-title\" id=\"exampleModalLabel\">Privacy Policy</h5>\n" +
                "                </div>\n" +
                "                <div class=\"modal-body\">\n" +
                "                    <h4>1. INTRODUCTION</h4>\n" +
                "                    <p>\n" +
                "          Your use of the Site or services indicates your acceptance of the terms of this Privacy\n" +
                "          Policy. By using our website, you consent to the terms of our Online Privacy\n" +
                "          Policy and to our website's processing of Personal Information for the purposes\n" +
                "          given herein as well as those explained where our website collects Personal\n" +
                "          Information on the Web.\n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We understand that privacy is critically important to you and we value your trust. This Privacy Policy explains\n" +
                "          how we handle\n" +
                "          and protect your personal information that is shared with us. For the purpose\n" +
                "          of your usage of www.parcelport.example and availing of services offered, we have\n" +
                "          to collect certain information from you. The use and disclosure of information\n" +
                "          collected from you is governed under this agreement.\n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          \"Personal Information\" means any information that may be used to identify an individual or company/firm,\n" +
                "          including, but not\n" +
                "          limited to, a first and last name, or physical address and an email address\n" +
                "          or other contact information. Personal Information also includes the identifying\n" +
                "          particulars you provide at the time of registration with our website. The\n" +
                "          information required from you is by law would be shared only with the relevant\n" +
                "          statutory authorities or accessed by authorised personnel of the Company\n" +
                "          or other affiliated service providers engaged in providing services that\n" +
                "          you subscribe.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          Accordingly, we have designed this privacy policy in order to communicate what information we collect, why we\n" +
                "          collect this\n" +
                "          information, how we use this information, some of the steps taken to protect\n" +
                "          the information, and the choices you have to review, revise and/or restrict\n" +
                "          our usage of this information. This Policy is part of the Terms & Conditions\n" +
                "          of Use that govern the Website and is binding on all users of this site and\n" +
                "          its services.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          2. COLLECTION OF INFORMATION\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          You can browse our website without providing any personal information. However, when you register with our\n" +
                "          website, subscribe\n" +
                "          to our service, post material or request further services, you are giving\n" +
                "          us your consent to the collection, use and disclosure of the personal information\n" +
                "          such as your name; company/firm\u2019s name, billing or other physical address;\n" +
                "          email address; phone number or other contact information etc. in accordance\n" +
                "          with the terms of this privacy policy. Every time you use our service, we\n" +
                "          collect information about your usage, such as on:\n" +
                "  \n" +
                "        </p>\n" +
                "                    <ul>\n" +
                "                        <li>\n" +
                "            Details of transactions you carry out through our site and of the fulfilment of your orders.\n" +
                "  \n" +
                "          </li>\n" +
                "                        <li>\n" +
                "            Details of your visits to our site including, but not limited to, traffic data, location data, weblogs and\n" +
                "            other communication\n" +
                "            data, whether this is required for our own billing purposes\n" +
                "            or otherwise and the resources that you access.\n" +
                "          </li>\n" +
                "                    </ul>\n" +
                "                    <h4>3. USE OF INFORMATION</h4>\n" +
                "                    <p>\n" +
                "          We use the personal information about you stored in our database in various ways to provide our services to\n" +
                "          you,\n" +
                "          to communicate\n" +
                "          with you, and to otherwise conduct our business.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We use the information you provide to us to provide the services you have subscribed, to confirm the\n" +
                "          transaction\n" +
                "          you have\n" +
                "          made, as per Central Board of Indirect Taxes Notification 48/2018 \u2013 Customs\n" +
                "          dated 4th June 2018 and Circular 14/2018-Customs dated 4th June 2018 and\n" +
                "          to troubleshoot your problems and resolve your issues and to help promote\n" +
                "          safe transactions.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We also use your personal information to inform you about new services or features introduced on our website.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We also use your personal information to fulfil your requests. If you request us for a service or information\n" +
                "          about a service,\n" +
                "          we may use the personal information you provide to respond your request.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We or our representatives may also contact you as part of customer satisfaction surveys.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          4. IP ADDRESS AND COOKIES\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          As an online service provider, we collect information that web browsers, mobile devices, and servers typically\n" +
                "          make available,\n" +
                "          such as the browser type, IP address, unique device identifiers, language\n" +
                "          preference, referring site, the date and time of access, operating system,\n" +
                "          and mobile network information. This is statistical data about our users'\n" +
                "          browsing actions and patterns, and does not identify any individual.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We may also use cookies to collect information as you navigate our websites. A cookie is a small amount of data\n" +
                "          that is sent\n" +
                "          to your browser from a web server and stored on your device. We use cookies\n" +
                "          to improve our service to you and personalize your web browsing experience,\n" +
                "          such as by gaining a better understanding of your interests and requirements\n" +
                "          regarding our websites, our business and services. These cookies use aggregate\n" +
                "          information to provide statistics on how our websites are used, help us improve\n" +
                "          our websites by measuring errors, testing different designs on our websites,\n" +
                "          and helping us measure the traffic on our websites so that we can optimize\n" +
                "          our content accordingly. Cookies also help us speed up your searches. Our\n" +
                "          system will issue cookies when you log on to our site. You may disable cookies\n" +
                "          by changing the settings of your browser. However, if you select this setting\n" +
                "          you may be unable to access our entire site.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          5. INFORMATION SECURITY\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          Our website takes appropriate security measures to protect against unauthorized access to or unauthorized\n" +
                "          alteration, misuse,\n" +
                "          disclosure or destruction of data. Our website restricts access to your personally\n" +
                "          identifying information to employees who need to know that information in\n" +
                "          order to operate, develop or improve our services or for statutory purposes.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          6. UPDATING YOUR INFORMATION\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          When you register with our website, we may contact you from time to time about updating your content to provide\n" +
                "          features\n" +
                "          which we believe may benefit you or in compliance of statutory requirements.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          7. SHARING OF INFORMATION\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          We will not sell or rent your personal information to third parties for their marketing purposes. However, we\n" +
                "          share information\n" +
                "          about you in the limited circumstances spelled out below and with appropriate\n" +
                "          safeguards on your privacy:\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We disclose your information to Central Board of Indirect Taxes and Customs, India (including to the\n" +
                "          authorities\n" +
                "          subordinate\n" +
                "          to it) and/or any other statutory or governmental authority which requires\n" +
                "          such information under any law/regulation/public notice etc. We may disclose\n" +
                "          information about you to our subsidiaries, our employees, and individuals\n" +
                "          who are our independent contractors that need to know the information in\n" +
                "          order to help us provide our Services or to process the information on our\n" +
                "          behalf. We require our subsidiaries, employees, and service providers to\n" +
                "          follow this Privacy Policy for personal information that we share with them.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We may share information about you with third party vendors who need to know information about you in order to\n" +
                "          provide their\n" +
                "          services to us, such as payment providers that process your credit and debit\n" +
                "          card information. We require vendors to agree to privacy commitments in order\n" +
                "          to share information with them.\n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          We may also disclose your personally identifiable information to protect our rights or property, or for\n" +
                "          insurance\n" +
                "          claim processing,\n" +
                "          or to prevent harm to yourself or others. We may disclose information about\n" +
                "          you in response to a subpoena, court order, or other governmental request.\n" +
                "        </p>\n" +
                "                    <p>In connection with any merger, sale of company assets, or acquisition of all or a\n" +
                "          portion of our business by another company, user information would likely\n" +
                "          be one of the assets that is transferred or acquired by a third party. If\n" +
                "          any of these events were to happen, this Privacy Policy would continue to\n" +
                "          apply to your information and the party receiving your information may continue\n" +
                "          to use your information, but only consistent with this Privacy Policy.\n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          8. SECURITY\n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          We will protect your privacy in accordance with the terms of this privacy policy. We use all reasonable efforts\n" +
                "          to limit\n" +
                "          access to your Personal Information by employees, agents and third party\n" +
                "          service providers who need the information to perform their functions. We\n" +
                "          also have appropriate security system in place to protect your personal information\n" +
                "          that you share with us. We use Secure Socket Layer (SSL) to protect your\n" +
                "          personal data from data theft. However, no internet data transmission can\n" +
                "          be guaranteed to be secure from access by unintended parties, and, by registering\n" +
                "          with us and providing personal information, you agree that you will not hold\n" +
                "          us responsible for any breach of security, unless such breach is due to our\n" +
                "          gross negligence or deliberate violation of this privacy policy.\n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          9. PROTECTION OF YOUR INFORMATION\n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          We have implemented appropriate physical, administrative and technical safeguards to help us protect your\n" +
                "          personal information\n" +
                "          from unauthorized access, misuse, or alteration. However, we acknowledge\n" +
                "          that no security system is impenetrable. Hence, we cannot take absolute guarantee\n" +
                "          of the security of our database system. Further, we owe no guarantee, in\n" +
                "          event if the information you share with us is intercepted while being transmitted\n" +
                "          over the Internet.\n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          10. YOUR PRIVACY RESPONSIBILITIES\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          To help protect your privacy, be sure not to share your user ID or password with anyone else; to log off the\n" +
                "          Web\n" +
                "          site when\n" +
                "          you are finished; to take customary precautions to guard against \"malware\"\n" +
                "          (viruses, Trojan horses, bots, etc.), for example by installing and updating\n" +
                "          suitable anti-virus software; and that you sign off from your account if\n" +
                "          you are accessing our website from a shared computer.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>11. REVIEW OF PERSONAL INFORMATION\n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          If you delete or withhold or refuse or withdraw your consent to share any essential information with us, we may\n" +
                "          not be able\n" +
                "          to provide you certain services.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          12. COMMUNICATION\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          Users will receive promotional e-mail communication from our website regarding items on the site, after they\n" +
                "          register on\n" +
                "          our website. Customers will also receive transactional e-mails if they engage\n" +
                "          in any transactions with our website.\n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          13. AUTHORIZED STATEMENT\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          This Privacy Policy is the sole agreement between the parties concerning the collection, usage, and disclosure\n" +
                "          of\n" +
                "          personal\n" +
                "          information of the User. Any other Privacy Policy published by third parties\n" +
                "          will not be binding between the parties and will have no legal effect whatsoever.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          Please be aware that we do not control, operate the privacy practices of our partners or third parties. We\n" +
                "          encourage you\n" +
                "          to read the privacy policy of each third party/partner website you visit\n" +
                "          before you share your information with that third party/partner. In any such\n" +
                "          event, you are responsible for any loss or damage arising out of such practices.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          14. CHANGES TO THIS PRIVACY POLICY\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          This Privacy Policy is subject to revision from time to time. We will post any revised version of the Privacy\n" +
                "          Policy on this\n" +
                "          Site. Any amended Privacy Policy will be effective as of the date stated\n" +
                "          in the revised policy.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <p>\n" +
                "          Continued use of our Site or Services following notice of such changes will indicate your acknowledgement of\n" +
                "          such\n" +
                "          changes\n" +
                "          and agreement to be bound by the revised terms and conditions.\n" +
                "  \n" +
                "        </p>\n" +
                "                    <h4>\n" +
                "          15. CONTACT\n" +
                "  \n" +
                "        </h4>\n" +
                "                    <p>\n" +
                "          If you have any questions about our privacy practices or use of your personal information, please feel free to\n" +
                "          contact us\n" +
                "          at support@parcelport.example\n" +
                "  \n" +
                "        </p>\n" +
                "                </div>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    </body>",
        webview_privacy);

    }
    /**
     * Keeps navigation inside this screen by loading every URL the WebView asks about back into
     * the same view. It is a non-static inner class, so it can only be created from a Privacy
     * instance and each instance stays tied to the activity that made it.
     */
    public class myWebClient extends WebViewClient
    {
        /**
         * Adds nothing to the base behaviour. It only calls through to WebViewClient, so
         * page-start events are handled exactly as they would be without this override.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Called when a link tap or similar navigation in the WebView asks for a new URL. The
         * method loads the URL itself and returns true, so every requested address, whatever its
         * scheme, ends up in this same view. Example: tapping an https link in a shown page calls
         * this with that address, loadUrl replaces the current page, and the back arrow still
         * finishes the whole activity rather than stepping back to the policy.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts loading the requested address in this view, replacing whatever page is
            // currently displayed.
            view.loadUrl(url);
            // Returning true tells the WebView that this method has dealt with the URL, so the
            // WebView does not start another load or hand the address to a different app.
            return true;
        }

    }


    /**
     * Loads an HTML string into the given WebView as a data page with no base URL. Despite its
     * name, the parameter btn is the WebView; onCreate passes webview_privacy. Any exception from
     * the load is caught and only logged. On failure the screen keeps whatever the WebView showed
     * before, which on this first load is blank, and the activity keeps running.
     */
    private void openTableView(String webData, WebView btn) {

        // The try wraps only the load call, so a failure here cannot stop onCreate from returning,
        // and the back arrow set up earlier still works.
        try {
            // The MIME type is text/html and the encoding argument is utf-8. Because the argument
            // is not "base64", the string is not treated as base64 data. The page's own meta tags
            // also declare utf-8 as its charset.
            btn.loadData(webData, "text/html", "utf-8");
        } catch (Exception e) {
            // Prints the stack trace to standard error, which on Android goes to logcat. Nothing
            // is shown to the user, and the caller has no way to learn that the load failed.
            e.printStackTrace();
        }
    }
}
