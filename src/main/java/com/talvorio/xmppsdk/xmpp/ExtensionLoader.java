/*
 * Registers parsers with Smack's process-wide ProviderManager for delivery receipts, chat states,
 * delay stamps, offline-message info and in-band registration. It also makes new connections
 * answer receipt requests automatically. The registrations are static, so load must run before any
 * connection parses stanzas carrying these elements. Calling it again registers the same element
 * and namespace keys again.
 */
package com.talvorio.xmppsdk.xmpp;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.chatstates.provider.ChatStateExtensionProvider;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;
import org.jivesoftware.smackx.iqregister.packet.Registration;
import org.jivesoftware.smackx.iqregister.provider.RegistrationProvider;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.offline.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/** The Smack extensions this SDK speaks: receipts, chat states, delay, offline messages, registration. */
public final class ExtensionLoader {
    private ExtensionLoader() {}

    public static void load() {
        ProviderManager.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceiptRequest.Provider());
        // Each chat state (active, composing, paused and the rest) is its own element name in the
        // chat-state namespace, so each gets its own provider.
        for (ChatState state : ChatState.values()) {
            ProviderManager.addExtensionProvider(state.toString(), ChatStateExtension.NAMESPACE, new ChatStateExtensionProvider());
        }
        ProviderManager.addExtensionProvider(DelayInformation.ELEMENT, DelayInformation.NAMESPACE, DelayInformationProvider.INSTANCE);
        // The offline element and namespace key both an extension provider here and an IQ provider
        // below; Smack keeps those two tables separate.
        ProviderManager.addExtensionProvider(OfflineMessageRequest.ELEMENT, OfflineMessageRequest.NAMESPACE, new OfflineMessageInfo.Provider());
        ProviderManager.addIQProvider(OfflineMessageRequest.ELEMENT, OfflineMessageRequest.NAMESPACE, new OfflineMessageRequest.Provider());
        ProviderManager.addIQProvider(Registration.ELEMENT, Registration.NAMESPACE, new RegistrationProvider());
        // This is the default for DeliveryReceiptManager instances created after this call; a
        // manager that already exists for a connection keeps its mode.
        DeliveryReceiptManager.setDefaultAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
    }
}
