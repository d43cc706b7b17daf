/*
 * Mirrors the nested JSON of the weather query reply, query.results.channel.item.condition, down
 * to the temperature and text of the current condition. Gson fills the private fields by matching
 * their names to JSON keys, so there are no setters. Any level comes back null when its key is
 * missing, and fetchWeather checks only down to results.
 */
package com.library.important.moudles.grhty;

public class WeatherResponse {
    private Query query;

    public Query getQuery() {
        return query;
    }

    public static class Query {
        private Results results;

        public Results getResults() {
            return results;
        }

        public static class Results {
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }

            public static class Channel {
                private Item item;

                public Item getItem() {
                    return item;
                }

                public static class Item {
                    private Condition condition;

                    public Condition getCondition() {
                        return condition;
                    }

                    public static class Condition {
                        private String temperature;
                        private String text;

                        public String getTemperature() {
                            return temperature;
                        }

                        public String getText() {
                            return text;
                        }
                    }
                }
            }
        }
    }

}
