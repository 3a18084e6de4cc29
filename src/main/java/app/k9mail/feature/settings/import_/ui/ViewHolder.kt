/*
 * An empty class; TransportTest passes one as the runtime's uploader.
 */
package app.k9mail.feature.settings.import_.ui

class ViewHolder
