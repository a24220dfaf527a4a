package com.ti.eps.sda;

import com.ti.eps.activation.service.SfntApi;
import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.sda.exception.SDAPreferencesException;
import com.ti.eps.sda.flow.controller.SDAFlowConfigurator;
import com.ti.eps.sda.flow.controller.SDAFlowController;
import com.ti.eps.sda.flow.controller.SDAFlowModel;
import com.ti.eps.sda.flow.gui.SDAActivationPageController;
import com.ti.eps.sda.flow.gui.SDAPageController;
import com.ti.eps.sda.flow.gui.SDAPageRenderer;
import com.ti.eps.sda.flow.gui.SDAPageRendererConfigurator;
import com.ti.eps.sda.flow.gui.pages.SDAPageBorrowedLicenseExpired;
import com.ti.eps.sda.flow.messages.SDAResultStack;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.flow.steps.SDAStepReturnLicense;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.logging.Logger;

public class SDAManager {
    
    /**
     * The logger is named after SDALMAccess, not SDAManager, so its records appear under that
     * name.
     */
    private static final Logger LOG = Logger.getLogger(SDALMAccess.class.getName());
    
    public static SDAResults executeBorrowCommand() {
        
        Integer daysToBorrow = 0;
        
        //Start classroom
        if(SDALMAccess.isLaptopEnabled()) {
            // A laptop setup needs a non-empty server, and classroom initialization must return 0
            // before borrowing can go on; otherwise IllegalStateException is thrown.
            if( SDALMAccess.getLicenseServer() != null && ! SDALMAccess.getLicenseServer().equals("")) {
                int status = SDALMAccess.initClassroom(SDALMAccess.getLicenseServer(), SfntApi.getClassroomSelector());
                if (status != 0) {
                    throw new IllegalStateException("Error Initializating Classroom");
                }
            } else {
                throw new IllegalStateException("Error retrieving server");
            }
        }
        
        //Check if the user is Allowed to Borrow the licensee
        boolean isAllowedToBorrow = SDALMAccess.isAllowBorrowLicense();
        if(!isAllowedToBorrow) {
            throw new IllegalStateException("The user is not allowed to borrow the license");
        }
        
        //Retrieve the amount of days to Borrow
        try {
            // If the preferences cannot be read, 0 borrow days is passed to the flow.
            daysToBorrow = SDAPrefRules.getLicenseBorrowingDays();
        } catch (SDAPreferencesException e) {
            LOG.severe("Error loading preferences");
        }
        
        //Create the Page Renderer.
        SDAPageRenderer pageRenderer = new SDAPageRenderer();   
        
        //Create the Page Controller.
        SDAPageController pageController = new SDAActivationPageController(pageRenderer);
        
        //Create the JSDA Flow Model
        SDAFlowModel flowModel = new SDAFlowModel();
        
        //Configure the flow
        SDAFlowConfigurator flowConfig = new SDAFlowConfigurator(flowModel);
        // The flow model and the page renderer must both load the same "Borrow" flow name so that
        // steps and pages line up.
        flowConfig.loadFlow("Borrow");
        
        //Create the flow
        SDAFlowController controller = new SDAFlowController(flowModel, pageController); 
        
        //Load the pages into Page Renderer
        SDAPageRendererConfigurator pageConfig = new SDAPageRendererConfigurator(pageRenderer , controller);
        pageConfig.loadFlow("Borrow");
        
        //Add Application Name
        SDAResultStack.put("appName", ActivationMessageUtils.lookupMessage("app." + SDALMAccess.getSDAClientIdentifier().getAppId() + ".title"));
        //Add Days to Borrow
        SDAResultStack.put("daysToBorrow", daysToBorrow);
        
        //Start Flow by gui
        controller.startSDAFlowbyGui();
        
        return controller.getLastResult();
        
    }
    
    public static SDAResults executeReturnCommand() {
        
        // status is never reassigned from -1, so the check below never throws.
        int status = -1;
        //Log classroom status
        if(SDALMAccess.isLaptopEnabled()) {
            if( ( SDALMAccess.getLicenseServer() != null &&  ! SDALMAccess.getLicenseServer().equals("") ) && SDALMAccess.isConnectedToServer() ) {
                LOG.info("cleaningClassroom:"+status);
            }
            if (status != -1) {
                throw new IllegalStateException("Error cleaning Classroom");
            }
        }
        
        //Check if the user has Borrowed the license
        boolean hasBorrowedLicense = SDALMAccess.hasBorrowedLicense();
        if(!hasBorrowedLicense) {
            throw new IllegalStateException("The user does not have a Borrowed License");
        }
        
        //Check if the user is connected to server
        if(SDALMAccess.isConnectedToServer()) {    
            //Create flow step and return result
            SDAStepReturnLicense returnStep = new SDAStepReturnLicense();
            return returnStep.performSDAExecution();
        } else {
            //Create page and return result
            SDAPageBorrowedLicenseExpired expiredPage = new SDAPageBorrowedLicenseExpired();
            expiredPage.performStepSDAGUIFlow(SDAResults.ERROR);
            return SDAResults.ERROR;
        }
        
    }
    
    public static SDAResults executeReturnCommandShowingGUI() {
        
        //Check if the user has Borrowed the license
        boolean hasBorrowedLicense = SDALMAccess.hasBorrowedLicense();
        if(!hasBorrowedLicense) {
            throw new IllegalStateException("The user does not have a Borrowed License");
        }
        
        //Create the Page Renderer.
        SDAPageRenderer pageRenderer = new SDAPageRenderer();   
        
        //Create the Page Controller.
        SDAPageController pageController = new SDAActivationPageController(pageRenderer);
        
        //Create the JSDA Flow Model
        SDAFlowModel flowModel = new SDAFlowModel();
        
        //Configure the flow
        SDAFlowConfigurator flowConfig = new SDAFlowConfigurator(flowModel);
        // The flow model and the page renderer must both load the same "Return" flow name.
        flowConfig.loadFlow("Return");
        
        //Create the flow
        SDAFlowController controller = new SDAFlowController(flowModel, pageController); 
        
        //Load the pages into Page Renderer
        SDAPageRendererConfigurator pageConfig = new SDAPageRendererConfigurator(pageRenderer , controller);
        pageConfig.loadFlow("Return");
        
        //Add Application Name
        SDAResultStack.put("appName", ActivationMessageUtils.lookupMessage("app." + SDALMAccess.getSDAClientIdentifier().getAppId() + ".title"));
        SDAResultStack.put("expirationDays", SDALMAccess.getLicenseExpirationDays());
        SDAResultStack.put("isConnectedToServer", SDALMAccess.isConnectedToServer());
        
        //Start Flow by gui
        controller.startSDAFlowbyGui();
        
        return controller.getLastResult();
        
    }
       
}
