package app.playlist;

// The owner a FileNameComparator is made for; ChannelList reads the playlist files.
public class PlaylistLoader {
}
